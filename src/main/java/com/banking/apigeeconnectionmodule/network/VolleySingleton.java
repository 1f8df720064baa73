/*
 * Holds one process-wide Volley RequestQueue, created on the first getInstance call and shared by
 * every later caller. The Context from that first call is kept in a static field and supplies the
 * cache directory; contexts passed later are ignored.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public final class VolleySingleton {
    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private static Context appContext;

    private VolleySingleton(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The constructor creates
     * and starts the queue before the instance is returned.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    /**
     * Builds the queue once with a 10 MB disk cache under the context's cache directory and an
     * HttpURLConnection-based network, then starts its dispatchers. Later calls return the same
     * queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Instantiate the cache
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

            // Set up the network.
            BasicNetwork network = new BasicNetwork(new HurlStack());

            // Instantiate the RequestQueue with the cache and network.
            requestQueue = new RequestQueue(cache, network);

            // Start the queue
            requestQueue.start();
        }
        return requestQueue;
    }

}
