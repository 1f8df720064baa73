/*
 * Sends messages to the watch when asked through intents, handling each intent on the
 * IntentService worker thread. onCreate builds and connects a Wearable apiClient. onHandleIntent
 * then does one of three things: answers a permission query, passes on an empty message on a path
 * from the intent, or sends an error code. The runnables are called directly, so each send
 * finishes before the next intent is handled. onDestroy releases the client.
 */
package com.banking.wearplugin.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.wearable.Wearable;

public class SendWearMessageIntentService extends IntentService
        implements ConnectionCallbacks, OnConnectionFailedListener {

    GoogleApiClient apiClient;

    public SendWearMessageIntentService() {
        super("SendWearMessageIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();

        // connect() only starts connecting, and onConnected does nothing, so intent handling does
        // not wait for the connection.
        apiClient.connect();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            // A missing message_type defaults to 1001, so an intent without one is treated as a
            // message request. Any other value is treated as an error report.
            if (intent.getIntExtra("message_type", 1001) == 1001) {

                String path = intent.getStringExtra("message_path");

                if (path != null && path.equalsIgnoreCase("/setPermission")) {

                    // Only the wear-enabled flag is checked here, not quick-balance availability.
                    // It sends 10 when wear is disabled, 11 when the permission key is stored and
                    // true, and 9 otherwise.
                    if (!QuickBalanceManager.getInstance().isWearEnabled()) {
                        sendCodeToPath("/setPermission", 10);
                    } else if (PreferenceStore.hasKey("isWearPermissionEnabled")
                            && PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                        sendCodeToPath("/setPermission", 11);
                    } else {
                        sendCodeToPath("/setPermission", 9);
                    }
                } else {

                    // Any other path from the intent is sent to each node with an empty message.
                    if (null != apiClient) {
                        new SendMessageFromIntentRunnable(this, "", path).run();
                    }
                }

            } else {
                // When error_type is absent, code 6 is used; the code always goes out on
                // "/sendError".
                int errorCode =
                        intent.getIntExtra("error_type", 6);

                new SendErrorRunnable(this, errorCode).run();
            }
        }
    }

    /**
     * Sends the CODE/integer as data to the Nodes that are connected
     *
     * @param errorCode the error code
     */
    private void sendCodeToPath(String path, int errorCode) {
        // Runs inline rather than on a new thread because onHandleIntent already runs on the
        // worker thread.
        if (apiClient != null) {
            new SendIntDataToNodesRunnable(this, errorCode, path).run();
        }
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }


    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public boolean stopService(Intent name) {

        // Disconnects only a connected client, then removes this service's connection callbacks
        // before the normal stop.
        if (null != apiClient) {
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
            if (null != apiClient) {
                apiClient.unregisterConnectionCallbacks((ConnectionCallbacks) this);
            }
        }
        return super.stopService(name);
    }

    /**
     * onHandleIntent sends on this service's own worker thread, so every message is out before the
     * service stops itself and the client is let go here.
     */
    @Override
    public void onDestroy() {
        if (null != apiClient) {
            apiClient.unregisterConnectionCallbacks((ConnectionCallbacks) this);
            apiClient.disconnect();
        }
        super.onDestroy();
    }
}
