/*
 * Turns message codes into calls on settingsFragment, on the thread whose Looper the no-argument
 * Handler constructor picked up, which is the creating thread. While settingsFragment is null,
 * every message is dropped. Codes 10 to 12 carry their payload in the message Bundle, and code 98
 * acts only when its arg1 equals requestCounter, so only the latest request's message takes
 * effect.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.banking.notifications.SubscriptionLink;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dispatches subscription events to the settings fragment.
 */
final class PushNotificationSettingsHandler extends Handler {
    PushNotificationSettingsFragment settingsFragment;
    /**
     * Holds the number of the latest request; code 98 messages compare their arg1 with it.
     */
    final AtomicInteger requestCounter = new AtomicInteger(0);

    public PushNotificationSettingsHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.settingsFragment != null) {
            switch (msg.what){
                // The dialog is dismissed before the subscriptions are reloaded.
                case 2:
                    this.settingsFragment.dismissAndContinue(true);
                    this.settingsFragment.loadSubscriptions();
                    break;
                case 9:
                    this.settingsFragment.reopenPendingCondition();
                    break;
                case 10: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        // A missing "LINK" key yields null, which is passed on unchanged.
                        SubscriptionLink forwardLink = (SubscriptionLink) data.getParcelable("LINK");
                        this.settingsFragment.updateMatchingLink(forwardLink);
                    }
                    break;
                }
                case 11: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        SubscriptionLink successSubscriptionLink = (SubscriptionLink) data.getParcelable("LINK");
                        this.settingsFragment.refreshLink(successSubscriptionLink);
                    }
                    break;
                }
                case 12: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        // A missing "SUBSCRIPTION_ID" key yields null, which clearSubscriptionId
                        // receives as is.
                        String successDeleteSubId = data.getString("SUBSCRIPTION_ID");
                        this.settingsFragment.clearSubscriptionId(successDeleteSubId);
                    }
                    break;
                }
                case 98:
                    // Example: once the counter has reached 3, a message with arg1 2 is ignored
                    // and only one with arg1 3 flushes the pending updates.
                    if (this.requestCounter.get() == msg.arg1) {
                        this.settingsFragment.flushPendingUpdates();
                    }
                    break;
                case 99:
                    // State 1 shows the loading dialog; any other state shows the error alert
                    // instead.
                    if (1 == this.settingsFragment.state) {
                        this.settingsFragment.showLoadingDialog();
                        break;
                    }
                    this.settingsFragment.showErrorAlert();
                    break;
                default:
                    break;
            }
        }
    }
}
