package com.banking.apigeeconnectionmodule.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.banking.apigeeconnectionmodule.network.VolleySingleton;

/**
 * Gives the apigee requests the process-wide Volley queue and the retry settings they are built
 * with. Requests are tagged with the context passed in, which release() cancels by.
 */
public final class ApiClient {
    public RequestQueue requestQueue;
    public int timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    public int maxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    public float backoffMultiplier = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;
    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
        prepare();
    }

    /**
     * Attaches the shared queue, which is created and started on first use. The application
     * context backs it, so no activity is kept alive by it.
     */
    public void prepare() {
        requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
    }

    /**
     * Cancels the pending requests tagged with this client's context. The shared queue keeps
     * running for other clients.
     */
    public void release() {
        requestQueue.cancelAll(context);
    }
}
