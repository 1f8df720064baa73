/*
 * Hooks to parse a raw response into T, then receive it or an error.
 */
package com.di.mobilesdk.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public interface ResponseCallback<T> {
	void onSuccess(T param);

	void onError(VolleyError param);

	T parse(NetworkResponse param);
}
