/*
 * Adapts Volley's error listener to a ResponseCallback. Each error is forwarded to onError, and
 * errors are dropped when no callback was given.
 */
package com.di.mobilesdk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ResponseListenerAdapter implements Response.ErrorListener {

	private final ResponseCallback listener;

	ResponseListenerAdapter(ResponseCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

}
