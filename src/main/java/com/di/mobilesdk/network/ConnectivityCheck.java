package com.di.mobilesdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.banking.utils.AppUtils;

/**
 * Tells whether the device has a connected network right now.
 */
public final class ConnectivityCheck {

	/**
	 * Uses the application context from AppUtils.
	 */
	public static boolean isConnected() {
		return isConnected(AppUtils.getContext());
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
