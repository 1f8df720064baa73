/*
 * Handles messages from a paired watch and answers through the Wearable API. onMessageReceived
 * dispatches on the message path. "/ping" either starts configuration loading or reports the
 * permission state. "/setPermission" stores the watch permission and then fetches a balance or a
 * token. "/getBalance" and "/getTransaction" queue authenticated network requests whose results
 * come back through BalanceCallback and TransactionCallback. Replies go out on background threads
 * through the Send*Runnable classes, which all share the apiClient built in onCreate. The ready
 * flag is set by onConfigResult and decides whether a ping must first wait for configuration.
 */
package com.banking.wearplugin.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.banking.apigeeconnectionmodule.api.AccountsCallback;
import com.banking.apigeeconnectionmodule.api.ApiClient;
import com.banking.apigeeconnectionmodule.api.AuthRequest;
import com.banking.apigeeconnectionmodule.api.AuthResult;
import com.banking.apigeeconnectionmodule.api.TransactionDetailsCallback;
import com.banking.apigeeconnectionmodule.network.AuthenticatedStringRequest;
import com.banking.apigeeconnectionmodule.network.AccountsResponseListener;
import com.banking.apigeeconnectionmodule.network.BearerRequest;
import com.banking.apigeeconnectionmodule.network.TransactionDetailsListener;
import com.banking.listeners.ResponseListener;
import com.banking.listeners.PasswordResetListener;
import com.banking.session2.AppState;
import com.banking.services.UnSecuredConfigService;
import com.banking.utils.AppLaunchTime;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.ifs.banking.fiid1140.R;

public class MobileMessageListenerService extends WearableListenerService
        implements PasswordResetListener, ResponseListener, ConnectionCallbacks {

    /**
     * Package-private so the runnables can reach it. It is only built in onCreate, and the null
     * checks in sendCodeToPath and onPeerConnected skip sending while it is absent.
     */
    GoogleApiClient apiClient;

    /**
     * Sent as the client identifier on both request kinds, and checked to be non-empty before
     * either request is queued.
     */
    private static String clientId = "AndroidWearApp";

    private AppState configManager;

    /**
     * Stays false until onConfigResult runs. It is read and written only through the synchronized
     * accessors, so a write made on one thread is seen by the message handler on another.
     */
    private boolean ready;

    private AccountsCallback balanceCallback;

    private TransactionDetailsCallback transactionCallback;

    public MobileMessageListenerService() {
        super();
        this.ready = false;
        this.configManager = AppState.getInstance();
        // Both callbacks keep this service so that their results can be sent back through its
        // apiClient and sendCodeToPath.
        this.balanceCallback = new BalanceCallback(this);
        this.transactionCallback = new TransactionCallback(this);
    }

    private synchronized boolean isReady() {
        return ready;
    }

    private synchronized void markReady() {
        this.ready = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context and preference store are set up here, before any message handler reads
        // preferences.
        AppUtils.setContext(getApplicationContext());
        PreferenceStore.init();

        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();

        // connect() only starts the connection, and onConnected does nothing, so nothing here
        // waits for the connection to finish.
        if (apiClient != null && !apiClient.isConnected() && !apiClient.isConnecting()) {
            apiClient.connect();
        }
    }

    /**
     * Reports the permission state on "/setPermission" with one of three codes. It sends 10 when
     * quick balance is unavailable or wear is disabled, 9 when the isWearPermissionEnabled key is
     * missing or false, and 11 otherwise. The checks run in that order, so disabled wear yields 10
     * even if permission was granted.
     */
    private void sendPermissionStatus() {
        if (!QuickBalanceManager.getInstance().isQuickBalanceAvailable()
                || !QuickBalanceManager.getInstance().isWearEnabled()) {
            sendCodeToPath("/setPermission", 10);
            return;
        }

        if (!PreferenceStore.hasKey("isWearPermissionEnabled")
                || !PreferenceStore.getBoolean("isWearPermissionEnabled")) {
            sendCodeToPath("/setPermission", 9);
            return;
        }

        sendCodeToPath("/setPermission", 11);
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        String str = new String(messageEvent.getData());

        String path = messageEvent.getPath();
        new StringBuilder("Path Received in MobileMessageListenerService ").append(path
                .toString());

        // If configuration has not loaded, this service is handed to AppState as the response
        // listener and UnSecuredConfigService is started. The reply then comes later from
        // onConfigResult. Once ready, a ping is answered at once.
        if (path.toString().equalsIgnoreCase("/ping")) {
            if (!isReady()) {

                configManager.putResponse(AppLaunchTime.launchTimeMillis, this);

                startService(new Intent(this,
                        UnSecuredConfigService.class));
            } else {
                sendPermissionStatus();
            }
            return;
        } else if (path.toString().equalsIgnoreCase("/setPermission")) {

            if (!QuickBalanceManager.getInstance().isQuickBalanceAvailable()
                    || !QuickBalanceManager.getInstance().isWearEnabled()) {
                sendCodeToPath("/setPermission", 10);
                return;
            }

            // The flag is stored and com.banking.peer_enable is broadcast before any token or
            // balance work, so both happen even if the later steps send an error.
            PreferenceStore.putBoolean("isWearPermissionEnabled", true);

            Intent messageIntent = new Intent();
            messageIntent.setAction("com.banking.peer_enable");
            sendBroadcast(messageIntent);

            // With a stored non-empty OAuth token, the balance is fetched directly. Without one, a
            // logged-in user triggers saving the user and fetching a token, and
            // WearPermissionCallback continues from there. A user who is not logged in gets code 3
            // on "/sendError".
            if (PreferenceStore.hasKey("qb_oauth_token")
                    && PreferenceStore.getString("qb_oauth_token") != null
                    && PreferenceStore.getString("qb_oauth_token").length() > 0) {
                requestBalance();
            } else {
                if (AppState.getInstance().loggedIn) {
                    // The listener is set before fetchOAuthToken so that the outcome of the token
                    // request reaches WearPermissionCallback.
                    QuickBalanceManager.getInstance().listener = new WearPermissionCallback(this);
                    QuickBalanceManager.getInstance().saveQuickBalanceUser();
                    QuickBalanceManager.getInstance().fetchOAuthToken();
                    QuickBalanceManager.getInstance().updateRegDdSettings();
                } else {
                    sendCodeToPath("/sendError", 3);
                }
            }
            return;
        } else if (messageEvent.getPath().equalsIgnoreCase("/getBalance")) {
            // Uses the same two checks and codes as sendPermissionStatus, but on success it
            // fetches the balance instead of sending 11.
            if (!QuickBalanceManager.getInstance().isQuickBalanceAvailable()
                    || !QuickBalanceManager.getInstance().isWearEnabled()) {
                sendCodeToPath("/setPermission", 10);
                return;
            }

            if (!PreferenceStore.hasKey("isWearPermissionEnabled")
                    || !PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                sendCodeToPath("/setPermission", 9);
                return;
            }

            requestBalance();
        } else if (messageEvent.getPath().equalsIgnoreCase("/getTransaction")) {

            // Transactions also need quick-balance transactions to be enabled; if any of the three
            // checks fails, code 10 is sent.
            if (!QuickBalanceManager.getInstance().isQuickBalanceAvailable()
                    || !QuickBalanceManager.getInstance().isQuickBalanceTransactionsEnabled()
                    || !QuickBalanceManager.getInstance().isWearEnabled()) {
                sendCodeToPath("/setPermission", 10);
                return;
            }

            final byte[] data = messageEvent.getData();
            // The message payload is the transaction id, decoded with the platform default
            // charset. A missing or empty id is dropped with no reply at all.
            final String id = (data == null) ? null : new String(data);

            if (id == null || id.length() <= 0) {
                return;
            }

            // This check comes after the id check, so a request without an id never gets code 9,
            // even when permission is missing.
            if (!PreferenceStore.hasKey("isWearPermissionEnabled")
                    || !PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                sendCodeToPath("/setPermission", 9);
                return;
            }

            if (id.length() > 0) {
                AuthRequest authRequest =
                        new AuthRequest(AppUtils.getLocalIpAddress(),
                                AppUtils.generateUuid(), AppUtils.generateUuid());

                // The URL is the base URL plus the transaction-details path formatted with the
                // fiid resource, the stored qb_enabled_id and the received id, in that order.
                String requestURI = AppUtils.getStringResource(R.string.apigee_base_url) +
                        AppUtils.getFormattedString(
                                R.string.oauth2_base_get_transaction_details_url,
                                new Object[]{
                                        AppUtils.getStringResource(R.string.fiid),
                                        PreferenceStore.getString("qb_enabled_id"),
                                        id});

                try {
                    ApiClient client = new ApiClient(this);
                    String appName = "AndroidBankingApp";
                    String token = PreferenceStore.getString("qb_oauth_token");
                    String fiid = AppUtils.getStringResource(R.string.fiid);
                    String enabledId = PreferenceStore.getString("qb_enabled_id");
                    TransactionDetailsCallback callback = transactionCallback;
                    AuthResult ret;

                    // The request is only queued when every credential and parameter is present
                    if (authRequest.requestId != null && authRequest.requestId.length() > 0
                            && authRequest.ipAddress != null && authRequest.ipAddress.length() > 0
                            && clientId != null && clientId.length() > 0
                            && appName.length() > 0
                            && token != null && token.length() > 0
                            && requestURI != null && requestURI.length() > 0
                            && callback != null) {
                        TransactionDetailsListener listener =
                                new TransactionDetailsListener(this, callback);
                        // The same TransactionDetailsListener wrapping transactionCallback is
                        // passed in both listener positions of the request.
                        BearerRequest request = new BearerRequest(this,
                                authRequest.ipAddress, authRequest.requestId, clientId, token,
                                requestURI, enabledId, fiid, listener, listener);
                        request.setTag(this);
                        // Retry timeout, count and backoff come from ApiClient's fields, and
                        // caching is turned off so each call goes to the network.
                        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(client.timeoutMs, client.maxRetries,
                                client.backoffMultiplier));
                        request.setShouldCache(false);
                        // Adding to the queue only schedules the request; its response is handled
                        // later through the listener, not in this method.
                        client.requestQueue.add(request);
                        ret = AuthResult.SUCCESS;
                    } else {
                        ret = AuthResult.FAILURE;
                    }

                    // Code 1 on "/sendError" reports that a credential or parameter was missing,
                    // so the request was never queued.
                    if (ret == AuthResult.FAILURE) {
                        sendCodeToPath("/sendError", 1);
                    }
                } catch (Exception exp) {
                }
            }
            return;
        } else {
            // Any path not handled above is answered with code 6 on "/setPermission".
            sendCodeToPath("/setPermission", 6);
            return;
        }
    }

    /**
     * Sends the integer as a message to every connected node on a new thread, because the runnable
     * blocks on await(). Nothing is sent if onCreate has not yet built the client.
     */
    public final void sendCodeToPath(String path, int errorCode) {

        if (apiClient != null) {
            Thread t = new Thread(new SendDataToNodesRunnable(this, errorCode, path));
            t.start();
        }
    }

    @Override
    public final void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        // A connecting watch is sent an empty "/getPermission" message only when the permission
        // key has never been stored. Once the key exists, even with the value false, no prompt is
        // sent.
        if (!PreferenceStore.hasKey("isWearPermissionEnabled")
                && null != apiClient) {
            Thread t = new Thread(new SendMessageToNodesRunnable(this, "", "/getPermission"));
            t.start();
        }
    }

    /**
     * Builds and queues the authenticated accounts request, whose result goes to BalanceCallback
     * and from there to the watch. It is called from the "/setPermission" and "/getBalance"
     * handlers and from WearPermissionCallback after a token request. The URL is filled with the
     * fiid and qb_enabled_id. If any credential or parameter is empty, code 1 is sent instead.
     */
    final void requestBalance() {
        AuthRequest authRequest =
                new AuthRequest(AppUtils.getLocalIpAddress(), AppUtils.generateUuid(),
                        AppUtils.generateUuid());

        final String requestURI = AppUtils.getStringResource(R.string.apigee_base_url) +
                AppUtils.getFormattedString(R.string.get_accounts_url, new Object[]{
                        AppUtils.getStringResource(R.string.fiid),
                        PreferenceStore.getString("qb_enabled_id")
                });

        try {
            ApiClient client = new ApiClient(getApplicationContext());
            String appName = "AndroidBankingApp";
            String token = PreferenceStore.getString("qb_oauth_token");
            String fiid = AppUtils.getStringResource(R.string.fiid);
            String enabledId = PreferenceStore.getString("qb_enabled_id");
            AccountsCallback callback = balanceCallback;
            AuthResult ret;

            // The request is only queued when every credential and parameter is present
            if (authRequest.requestId != null && authRequest.requestId.length() > 0
                    && authRequest.ipAddress != null && authRequest.ipAddress.length() > 0
                    && clientId != null && clientId.length() > 0
                    && appName.length() > 0
                    && token != null && token.length() > 0
                    && requestURI != null && requestURI.length() > 0
                    && callback != null) {
                // One AccountsResponseListener wraps balanceCallback and fills both listener
                // positions of the request.
                AccountsResponseListener listener = new AccountsResponseListener(this, callback);
                AuthenticatedStringRequest request = new AuthenticatedStringRequest(authRequest.ipAddress,
                        authRequest.requestId, clientId, token, requestURI, enabledId, fiid,
                        listener, listener);
                request.setTag(this);
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(client.timeoutMs, client.maxRetries,
                        client.backoffMultiplier));
                request.setShouldCache(false);
                client.requestQueue.add(request);
                ret = AuthResult.SUCCESS;
            } else {
                ret = AuthResult.FAILURE;
            }

            new StringBuilder("OAUTH2_TOKEN..").append(
                    PreferenceStore.getString("qb_oauth_token"));
            new StringBuilder("getBalance..settings:").append(authRequest.ipAddress);
            new StringBuilder("getBalance..ret:").append(ret);

            // Code 1 is sent only when the guard above rejected the request; a queued request
            // reports through BalanceCallback instead.
            if (ret == AuthResult.FAILURE) {
                sendCodeToPath("/sendError", 1);
            }

        } catch (Exception err) {
        }
    }

    @Override
    public final void onConfigResult(Message msg) {
        // Marking ready before replying means any later ping is answered at once, while the ping
        // that started configuration is answered here.
        markReady();
        sendPermissionStatus();
    }

    @Override
    public final void onResponse(Message msg) {
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
