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
    final AtomicInteger requestCounter = new AtomicInteger(0);

    public PushNotificationSettingsHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive while no fragment is set are dropped, not kept for later.
        if (this.settingsFragment != null) {
            switch (msg.what){
                case 2:
                    PushNotificationSettingsFragment.access$1600(this.settingsFragment);
                    PushNotificationSettingsFragment.access$1900(this.settingsFragment);
                    break;
                case 9:
                    PushNotificationSettingsFragment.access$2100(this.settingsFragment);
                    break;
                // Cases 10 to 12 read their payload from the message bundle, under "LINK" or
                // "SUBSCRIPTION_ID". A message without data is ignored.
                case 10: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        SubscriptionLink forwardLink = (SubscriptionLink) data.getParcelable("LINK");
                        PushNotificationSettingsFragment.access$1700(this.settingsFragment, forwardLink);
                    }
                    break;
                }
                case 11: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        SubscriptionLink successSubscriptionLink = (SubscriptionLink) data.getParcelable("LINK");
                        PushNotificationSettingsFragment.access$2000(this.settingsFragment, successSubscriptionLink);
                    }
                    break;
                }
                case 12: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        String successDeleteSubId = data.getString("SUBSCRIPTION_ID");
                        PushNotificationSettingsFragment.access$1800(this.settingsFragment, successDeleteSubId);
                    }
                    break;
                }
                case 98:
                    // Only the newest request acts. arg1 must equal the counter's current value,
                    // so a message stamped 3 is ignored once the counter has moved to 4.
                    if (this.requestCounter.get() == msg.arg1) {
                        this.settingsFragment.flushPendingUpdates();
                    }
                    break;
                case 99:
                    // In state 1 the fragment shows loading and skips the other call.
                    if (1 == this.settingsFragment.state) {
                        this.settingsFragment.showLoadingDialog();
                        break;
                    }
                    PushNotificationSettingsFragment.access$2400(this.settingsFragment);
                    break;
                default:
                    break;
            }
        }
    }
}
