package com.banking.activities;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;
	SplashHandler(SplashActivity splashActivity) {
		super();
		this.activity = splashActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any message, whatever its what value, ends the splash screen; obj holds the config result
		// that arrived before the minimum splash time, if any.
		this.activity.navigateToLogin((Message) msg.obj);
	}
}
