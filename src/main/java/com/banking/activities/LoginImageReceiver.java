/*
 * Receives a broadcast with an image URL in the login_image_url extra and asks the login activity
 * to load that image; a missing or empty URL is ignored.
 */
package com.banking.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LoginImageReceiver extends BroadcastReceiver {
	final LoginActivity activity;
		LoginImageReceiver(LoginActivity loginactivity) {
			activity = loginactivity;
		}
	
		@Override
		public final void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("login_image_url");
			if (!TextUtils.isEmpty(url))
				activity.loadFIImageFromURL(url);
		}
}
