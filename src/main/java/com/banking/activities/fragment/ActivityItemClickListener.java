/*
 * Opens the tapped row of the activities list: the click position indexes the fragment's
 * activityItems, and the item opens against the host P2PActivity.
 */
package com.banking.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.interfaces.ActivityListItem;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final P2PActivitiesFragment activitiesFragment;

    ActivityItemClickListener(P2PActivitiesFragment fragment) {
        this.activitiesFragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view1, int position, long id) {
        // Positions at or past the end of activityItems, such as a footer row after the items, are
        // ignored.
        if (position < this.activitiesFragment.activityItems.size()) {
            ActivityListItem selectedItem = this.activitiesFragment.activityItems.get(position);
            if (selectedItem != null) {
                selectedItem.open(this.activitiesFragment.p2pActivity);
                this.activitiesFragment.p2pActivity.hideTabs();
            }
        }
    }
}
