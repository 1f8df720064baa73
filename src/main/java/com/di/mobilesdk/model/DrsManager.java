package com.di.mobilesdk.model;

import android.content.Context;
import android.os.Build;

import com.di.mobilesdk.model.event.NoDataEvent;
import com.di.mobilesdk.model.event.ResultEvent;
import com.di.mobilesdk.model.event.SuccessEvent;
import com.di.mobilesdk.network.ResponseCallback;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Client of the device rules service, which tells from the device's user agent what kind of device
 * it is (e.g. whether it counts as a tablet). The caller sends the request with responseListener;
 * every outcome is published on the given event bus as a ResultEvent.
 */
public final class DrsManager {

	public final Context context;
	public final String url;
	/**
	 * Sent as the user-agent header; also the key of the stored answer.
	 */
	public final String userAgent;
	/**
	 * The request headers, starting with the extras given at construction.
	 */
	public final Map<String, String> headers;
	public final DrsPreferences preferences;
	// The latest result
	public static ResultEvent lastResult = null;
	private final Bus listener;

	public final ResponseCallback<String> responseListener = new DrsListener(this);

	public DrsManager(Context context, Bus listener, String url, Map<String, String> extras) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.url = url;
		this.headers = extras;
		this.userAgent = System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
		this.preferences = new DrsPreferences(this.context);
	}

	/**
	 * Publishes a SuccessEvent, or a NoDataEvent when the answer is null or has no values.
	 */
	public final void publishResponse(DrsResponse response) {
		if (response == null || response.values.isEmpty()) {
			publish(new NoDataEvent());
		} else {
			publish(new SuccessEvent(response));
		}
	}

	final void publishError() {
		publish(new ResultEvent(ResultEvent.EventType.ERROR_EVENT));
	}

	private void publish(ResultEvent event) {
		// Set before posting, so a handler reading lastResult sees this event.
		lastResult = event;
		listener.post(event);
	}

	/**
	 * Reads the JSON object the service answers with. Returns null when the text is not a JSON
	 * object.
	 */
	public static DrsResponse parseResponse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			DrsResponse response = new DrsResponse();
			Iterator<String> names = json.keys();
			while (names.hasNext()) {
				String name = names.next();
				response.values.put(name, json.getString(name));
			}
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
