/*
 * On each start, hands a non-empty "login_image_url" extra to LoginImageHandler, with the start id
 * in arg1. Without a URL, it clears the network cache for the URL saved under "current_url" and
 * blanks that preference.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.banking.components.NetworkManager;
import com.banking.utils.PreferenceStore;

public class LoginImageService extends Service {

	private LoginImageHandler handler = new LoginImageHandler(this);
	int mode;


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Bundle bundle = null;
		if(intent != null) {
			bundle = intent.getExtras();
		}

		String loginImageUrl = null;

		if(bundle != null) {
			loginImageUrl  = bundle.getString("login_image_url");
		}

		// Only a start without extras gets mode 10; extras lacking "mode" yield 0, the
		// Bundle.getInt default.
		mode = bundle != null ? bundle.getInt("mode") : 10;

		if(!TextUtils.isEmpty(loginImageUrl))  {
			Message msg = handler.obtainMessage();
			msg.obj = loginImageUrl;
			msg.arg1 = startId;
			handler.sendMessage(msg);
		} else {
			String url = PreferenceStore.getStringOrDefault("current_url", "");
			if(!TextUtils.isEmpty(url)) {
				NetworkManager.getInstance().clearCache(url);
				PreferenceStore.putString("current_url", "");
			}
		}
		// START_STICKY lets the system restart the service with a null intent, which leads to the
		// cache-clearing branch.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
