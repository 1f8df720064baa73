package com.banking.notifications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Routes every received intent to PushIntentService while holding a wake lock. The service
 * releases that lock through completeWakefulIntent.
 */
public class PushBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Explicitly specify that our IntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				PushIntentService.class.getName());

		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));

		// Result codes apply only to ordered broadcasts, so the code is set only in that case.
		if (isOrderedBroadcast()) {
			setResultCode(Activity.RESULT_OK);
		}
	}
}
