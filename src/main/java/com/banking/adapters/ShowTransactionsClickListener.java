/*
 * Handles a tap on a quick-balance row's show-transactions link. It first flags the row as loading
 * and redraws the list, then sends one uncached bearer-token request for that account's
 * transactions through the account's ApiClient queue. The response goes to a
 * QuickBalanceTransactionListener bound to the fragment and the account id. If a required input is
 * missing, that listener receives a generic error instead.
 */
package com.banking.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.banking.activities.fragment.QuickBalanceTransactionListener;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.apigeeconnectionmodule.api.ApiClient;
import com.banking.apigeeconnectionmodule.api.AuthRequest;
import com.banking.apigeeconnectionmodule.api.AuthResult;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.network.BearerRequest;
import com.banking.apigeeconnectionmodule.network.TransactionListListener;
import com.banking.utils.PreferenceStore;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class ShowTransactionsClickListener implements View.OnClickListener {

    /**
     * Row index captured at bind time. It indexes the fragment's balanceContainers, subscriptions
     * and subscriptionClients, so all three must share one order.
     */
    final int position;
    final QuickBalanceAdapter adapter;

    ShowTransactionsClickListener(final QuickBalanceAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        // The flags are set and the list redrawn before the request, so the row shows progress and
        // loses its link at once.
        this.adapter.fragment.balanceContainers.get(position).setShowTransactions(true);
        this.adapter.fragment.balanceContainers.get(position).setHideTransactionsLink(true);
        this.adapter.fragment.showBalances(this.adapter.fragment.balanceContainers);

        String accountId = this.adapter.fragment.subscriptions.get(position).id;
        ApiClient apiClient = this.adapter.fragment.subscriptionClients.get(position);
        try {
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_QUICKBALANCE_ACCOUNT_TRANSACTION);
            final QuickBalanceTransactionListener transactionListener = new QuickBalanceTransactionListener(this.adapter.fragment);
            transactionListener.accountId = accountId;

            final String outletId = PreferenceStore.getString("qb_enabled_id");

            final String BANKING_QB_PRODID = "AndroidBankingApp";
            // The URL is the configured base plus a path formatted from the fiid, the stored
            // quick-balance id and the account id; outletId reads the same preference.
            final String transactionUrl = AppUtils.getStringResource(R.string.apigee_base_url) + AppUtils.getFormattedString(R.string.oauth2_base_get_transaction_details_url, AppUtils.getStringResource(R.string.fiid), PreferenceStore.getString("qb_enabled_id"), accountId);
            final FragmentActivity activity = this.adapter.fragment.getActivity();
            final AuthRequest authRequest = this.adapter.fragment.balanceRequest;
            final String accessToken = PreferenceStore.getString("qb_oauth_token");
            final String fiid = AppUtils.getStringResource(R.string.fiid);

            final AuthResult returnResult;

            // Only send the request when the credentials, token and url are all present
            if (activity != null && authRequest != null
                    && authRequest.requestId != null && authRequest.requestId.length() > 0
                    && authRequest.ipAddress != null && authRequest.ipAddress.length() > 0
                    && BANKING_QB_PRODID.length() > 0 && BANKING_QB_PRODID.length() > 0
                    && accessToken != null && accessToken.length() > 0
                    && transactionUrl != null && transactionUrl.length() > 0) {
                // One handler serves as both the success callback and the error callback of the
                // request.
                final TransactionListListener responseHandler = new TransactionListListener(activity, transactionListener);
                final BearerRequest request = new BearerRequest(activity, authRequest.ipAddress, authRequest.requestId,
                        BANKING_QB_PRODID, accessToken, transactionUrl, outletId, fiid, responseHandler, responseHandler);
                // The request is tagged with the activity, so the Volley queue can cancel that
                // activity's requests by tag.
                request.setTag(activity);
                // Timeout, retry count and backoff come from the account's ApiClient. Caching is
                // off, so each tap fetches current transactions.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(apiClient.timeoutMs, apiClient.maxRetries, apiClient.backoffMultiplier));
                request.setShouldCache(false);
                apiClient.requestQueue.add(request);
                returnResult = AuthResult.SUCCESS;
            } else {
                returnResult = AuthResult.FAILURE;
            }

            new StringBuilder("getTransactions ReturnType").append(returnResult);
            AppUtils.checkLoggingEnabled();
            // When inputs were missing no request was sent, so the listener receives a generic
            // error directly instead of waiting for a response.
            if (returnResult == AuthResult.FAILURE) {
                transactionListener.onError(ErrorType.GENERIC_ERROR);
            }
        } catch (final Exception ex) {
            new StringBuilder("getTransactions ").append(ex.getMessage());
            AppUtils.checkLoggingEnabled();
        }
    }

}
