/*
 * Listens to one subscription row. Switch changes update the link's enabled flag, queue the link
 * on the adapter's subscription manager and redraw the list. Taps on the condition target post an
 * edit event that carries the link.
 */
package com.banking.adapters;

import android.view.View;
import android.widget.CompoundButton;

import com.banking.events.EditSubscriptionConditionEvent;
import com.banking.notifications.SubscriptionLink;
import com.banking.utils.AppUtils;

final class SubscriptionToggleListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private NotificationSettingsAdapter owner;
    SubscriptionLink link;
    final NotificationSettingsAdapter adapter;
    /**
     * Position in list view
     */
    int position;

    private boolean ready;

    public SubscriptionToggleListener(final NotificationSettingsAdapter adapter, final NotificationSettingsAdapter notificationSettingsAdapter, final SubscriptionLink subscriptionLink) {
        this.adapter = adapter;
        this.owner = notificationSettingsAdapter;
        this.link = subscriptionLink;
        this.ready = false;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The equality check skips calls that would not change the link, so setting the switch to
        // the link's own state never queues an update. The redraw that follows a real change shows
        // or hides the condition area.
        if (this.link != null && this.link.enabled != isChecked) {
            this.link.enabled = isChecked;
            this.owner.notificationManager.queueUpdate(this.link);
            this.owner.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(final View v) {

        if (link != null) {

            this.link.condition.getDescription();
            AppUtils.checkLoggingEnabled();
            final EditSubscriptionConditionEvent event = new EditSubscriptionConditionEvent(this.link);
            // The edit event is posted on the client returned by AppUtils.getClient.
            AppUtils.getClient().post(event);
        }

    }

}
