package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process alive while the MFA steps run. A start with KEY_KILL_SERVICE set to true
 * stops it.
 */
public class MFADummyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null && intent.getBooleanExtra("KEY_KILL_SERVICE", false)) {
			stopSelf();
		}
	}
}
