/*
 * Lazily builds one process-wide Volley request queue and starts it before returning it. The queue
 * uses a disk cache in the app's cache directory and an Apache HttpClient stack with a thread-safe
 * connection manager.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public final class RequestQueues {

    private static RequestQueue queue;

    public static RequestQueue getQueue(Context context) {
        // The queue is built only once. The first call needs a non-null context, and later calls
        // reuse the queue whatever context they pass. start() runs on every call.
        if (context != null && queue == null) {
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, "volley");
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpParams params = httpclient.getParams();
			// The second client reuses the first client's params and scheme registry, but pools
			// its connections across Volley's dispatcher threads.
			ThreadSafeClientConnManager tscm = new ThreadSafeClientConnManager(params, httpclient.getConnectionManager().getSchemeRegistry());
			DefaultHttpClient httpClient = new DefaultHttpClient(tscm, params);
            HttpClientStack httpStack = new HttpClientStack(httpClient);
            BasicNetwork network = new BasicNetwork(httpStack);
            DiskBasedCache diskCache = new DiskBasedCache(file);
            queue = new RequestQueue(diskCache, network);
        }
        queue.start();
        return queue;
    }
}
