/*
 * Opens MFAInformationActivity on click. The intent is built from the tab's context and handed to
 * the tab's launchActivity rather than started here.
 */
package com.banking.tab.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.MFAInformationActivity;

final class MFAAddChannelClickListener implements View.OnClickListener {

    final MFAAddChannelFragmentTab tab;

    MFAAddChannelClickListener(MFAAddChannelFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        Intent intent =
                new Intent(tab.context, MFAInformationActivity.class);
        tab.launchActivity(intent);
    }

}
