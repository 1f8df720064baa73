package com.banking.apigeeconnectionmodule.network;

import android.content.Context;

import com.android.volley.r;
import com.android.volley.toolbox.k;

/**
 * Holds one process-wide request queue, built once from the first Context passed in.
 */
public final class VolleySingleton {
    private static VolleySingleton instance;
    private r requestQueue;
    private static Context appContext;

    private VolleySingleton(Context context) {
        // appContext is static and set only from the first caller. Its cache directory backs the
        // queue's disk cache.
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public r getRequestQueue() {
        if (requestQueue == null) {
            // Instantiate the cache
            com.android.volley.toolbox.d cache = new com.android.volley.toolbox.d(appContext.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

            // Set up the network.
            com.android.volley.toolbox.a_2 network = new com.android.volley.toolbox.a_2(new k());

            // Instantiate the RequestQueue with the cache and network.
            requestQueue = new r(cache, network, (byte) 0);

            // Start the queue
            requestQueue.a();
        }
        return requestQueue;
    }

}
