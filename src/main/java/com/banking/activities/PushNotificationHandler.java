/*
 * Dispatches push-notification messages to the activity by their what code: code 1 passes arg1 to
 * the Play services error handling, and code 2 delivers a NotificationErrorEvent. Messages with
 * any other code are ignored.
 */
package com.banking.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationErrorEvent;

final class PushNotificationHandler extends Handler {
	private PushNotificationActivity activity;

	public PushNotificationHandler(PushNotificationActivity pushNotificationActivity) {
		activity = pushNotificationActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (1 == msg.what) {
		    activity.openSettingsForGooglePlayError(msg.arg1);
		}
		else if (2 == msg.what) {
			final Bundle b = msg.getData();
			final NotificationErrorEvent errorEvent;
			if (b != null) {
				// If the bundle has no "ERROR_EVENT" entry, getSerializable returns null and null
				// is passed on.
				errorEvent = (NotificationErrorEvent) b.getSerializable("ERROR_EVENT");
			}
			else {
				// A message without a data bundle is reported as an unknown error with code -1.
				errorEvent = new NotificationErrorEvent(-1, EventType.UNKNOWN_ERROR);
			}
			activity.onNotificationErrorEvent(errorEvent);
		}
	}
}
