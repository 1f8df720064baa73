/*
 * Handles the Volley outcome of a token request. On success the body is parsed as JSON and its
 * access_token value goes to AuthCallback.onTokenReceived; every other outcome ends in
 * AuthCallback.onError. One instance serves as both the success and the error listener. No error
 * detail reaches the callback: HTTP statuses, missing replies and parse failures all lead to the
 * same onError call with no arguments.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.AuthCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access Token API response handler. parse response, if success return accessToken, if failure reports an error.
 */

public final class TokenResponseListener implements Response.ErrorListener, Response.Listener {
    private com.google.android.gms.wearable.DataMap pendingResult = null;
    private AuthCallback callback;
    private Context context;

    public TokenResponseListener(Context context, AuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {

        new StringBuilder("onResponse..response:").append(response);
        if (null != response) {
            String jsonString = null;
            new StringBuilder("onResponse..response1:").append(response);
            try {
                // getString turns values that are not strings into their text, so a numeric 123
                // comes back as "123".
                jsonString = new JSONObject((String) response).getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null == context || null == callback || null == jsonString || jsonString.length() <= 0) {

                callback.onError();
                return;
            } else {
                callback.onTokenReceived(jsonString);
            }

        }

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        new StringBuilder("onErrorResponse..volleyError:").append(volleyError);

        if (null == context || null == callback || null == volleyError) {

            callback.onError();
            return;
        } else {

            if (volleyError.networkResponse != null) {

                // every status ends in the same callback
                switch (volleyError.networkResponse.statusCode) {
                    case 0:
                    case 500:
                        callback.onError();
                        break;
                    case 401:
                        callback.onError();
                        break;
                    case 403:
                        callback.onError();
                        break;
                    case 400:
                        callback.onError();
                        break;
                    default:
                        callback.onError();
                        break;
                }
            } else {
                callback.onError();
            }
        }

    }
}
