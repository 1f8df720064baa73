package com.banking.notifications.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * This class is used to manage the volley request queue
 */

public final class RequestQueueProvider
{
	/**
	 * Created once and reused; contexts passed in later calls are ignored.
	 */
	private static RequestQueue volleyQueue;

	/**
	 * Returns the shared request queue, creating it on the first call with a non-null context.
	 * @return the request queue, or null if it has not been created yet
	 */
	public static RequestQueue getRequestQueue(Context context)
	{
		// A null context never creates the queue, so calls made before the first non-null context
		// return null.
		if (context != null && volleyQueue == null)
		{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			// Volley runs requests on several network threads, so the client needs a thread-safe
			// connection manager rather than its default single-connection one.
			ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(params, client.getConnectionManager().getSchemeRegistry());

			client = new DefaultHttpClient(conman, params);

			volleyQueue = Volley.newRequestQueue(context, new HttpClientStack(client));
		}

		return volleyQueue;
	}
}
