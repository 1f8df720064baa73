package com.di.mobilesdk.model;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.di.mobilesdk.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

/**
 * Handles the responses of device rules requests.
 */
final class DrsListener implements ResponseCallback<String> {

	final DrsManager manager;

	DrsListener(DrsManager manager) {
		this.manager = manager;
	}

	@Override
	public String parse(NetworkResponse response) {
		try {
			return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new String(response.data);
		}
	}

	/**
	 * An answer that can be read is kept under the user agent, so later launches reuse it instead
	 * of asking again.
	 */
	@Override
	public void onSuccess(String body) {
		DrsResponse response = DrsManager.parseResponse(body);
		if (response != null) {
			manager.preferences.getSharedPreferences().edit().putString(manager.userAgent, body).apply();
		}
		manager.publishResponse(response);
	}

	@Override
	public void onError(VolleyError error) {
		manager.publishError();
	}
}
