/*
 * Handles push intents handed over by PushBroadcastReceiver. For a regular GCM message with a
 * "payload" extra, it increments the shared notification count and posts a high-priority
 * notification. That notification's title shows the count, and tapping it opens
 * PushNotificationLandingActivity. Other message types, and messages without a payload, post
 * nothing. Every path through the handler ends by releasing the wake lock the receiver acquired.
 */
package com.banking.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.banking.activities.PushNotificationLandingActivity;
import com.banking.controller.IFSActivityController;
import com.banking.utils.AppUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ifs.banking.fiid1140.R;

public class PushIntentService extends IntentService {

    /**
     * The id is fixed, so each new push replaces the notification already shown instead of adding
     * another one.
     */
    private static final int NOTIFICATION_ID = 9999;

    /**
     * IntentService runs onHandleIntent on its own worker thread, one intent at a time. The string
     * names that thread.
     */
    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();

        GoogleCloudMessaging.getInstance(this);

        // Message type of a GCM intent; a missing type means a regular message.
        String messageType = "com.google.android.c2dm.intent.RECEIVE"
                .equals(intent.getAction()) ? (intent.getStringExtra("message_type") == null ? "gcm"
                : intent.getStringExtra("message_type"))
                : null;

        // A missing or empty bundle produces no notification, but the wake lock is still released
        // at the end.
        if (null != extras && !extras.isEmpty()) { // has effect of unparcelling Bundle

            // Only regular messages produce a notification; every other message type falls to the
            // last branch.
            if ("gcm".equals(messageType)) {
                if (extras.containsKey("payload")) {
                    // The count is incremented before it is read, so the title's number already
                    // includes this message.
                    IFSActivityController.incrementNotificationCount();

                    int notificationCount = IFSActivityController
                            .getNotificationCount();

                    String msg = extras
                            .getString("payload");

                    // An empty or missing payload string is replaced by a generic message, so the
                    // notification always has body text.
                    if (TextUtils.isEmpty(msg)) {
                        msg = AppUtils
                                .getStringResource(R.string.notification_generic_message);
                    }

                    NotificationManager mNotificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    // The explicit component makes sure only the landing activity receives the
                    // intent. FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity
                    // task to start into.
                    Intent launchIntent = new Intent(
                            "intent.pushnotification.action");
                    ComponentName comp = new ComponentName(
                            getApplicationContext().getPackageName(),
                            PushNotificationLandingActivity.class.getName());
                    launchIntent.setComponent(comp);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent whose
                    // extras are replaced by the latest launch intent. Targets from API 31 on must
                    // state the mutability.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            this, 0, launchIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // The count both picks the plural form and is passed as its format argument.
                    // For example, a count of 3 selects the form for 3 and inserts 3.
                    String title = AppUtils.getQuantityString(
                            R.plurals.notifications_new_messages,
                            notificationCount, new Object[] { Integer.valueOf(notificationCount) });

                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                            .bigText(msg);

                    // BigTextStyle lets the full message show when the notification is expanded,
                    // while setContentText gives the collapsed single line.
                    NotificationCompat.Builder bld = new NotificationCompat.Builder(
                            this).setSmallIcon(R.drawable.icon)
                            .setContentTitle(title).setContentText(msg)
                            .setStyle(bigTextStyle)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

                    bld.setContentIntent(contentIntent);

                    // Posting under the same id replaces any earlier push notification, showing
                    // the new text and count.
                    mNotificationManager.notify(NOTIFICATION_ID, bld.build());

                    new StringBuilder("Push data: ")
                            .append(extras.toString());
                    AppUtils.checkLoggingEnabled();

                } else {
                    new StringBuilder("Invalid Push data format: ")
                            .append(extras.toString());
                    AppUtils.checkLoggingEnabled();
                }
            } else {
                AppUtils.checkLoggingEnabled();
                new StringBuilder("Push error data: ")
                        .append(extras.toString());
                AppUtils.checkLoggingEnabled();
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        PushBroadcastReceiver.completeWakefulIntent(intent);
    }
}
