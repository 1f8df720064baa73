/*
 * Shows a list of quick balance accounts. onCreate queues one authenticated accounts request,
 * onActivityCreated binds the views and shows a spinner or an error, and the reply comes back
 * through QuickBalanceResponseListener, which fills balanceContainers and calls showBalances or
 * showError. Transaction replies arrive through QuickBalanceTransactionListener into
 * transactionsByAccount and redraw the list through showBalances. The flags dataLoaded,
 * requestFailed and pendingError, together with adapter and subscriptions, are what
 * onConfigurationChanged uses to rebuild the same screen after inflating a fresh layout.
 */
package com.banking.activities.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.banking.adapters.QuickBalanceAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.apigeeconnectionmodule.api.ApiClient;
import com.banking.apigeeconnectionmodule.api.AuthRequest;
import com.banking.apigeeconnectionmodule.api.AuthResult;
import com.banking.apigeeconnectionmodule.api.BalanceCallback;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.network.AuthenticatedStringRequest;
import com.banking.apigeeconnectionmodule.network.BalanceResponseListener;
import com.banking.model.datacontainer.QuickBalanceDataContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.ifs.banking.fiid1140.R;

import di.com.commonmodule.model.AccountData;
import di.com.commonmodule.model.TransactionItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuickBalanceFragment extends Fragment {
    private final String tag = "QUICK_BALANCE";
    /**
     * Holds one container per account; QuickBalanceResponseListener appends to it, and the adapter
     * is given this same list.
     */
    public ArrayList<QuickBalanceDataContainer> balanceContainers;
    /**
     * The last account list received; onConfigurationChanged reuses it to restore the legal text.
     */
    public ArrayList<AccountData> subscriptions;
    /**
     * QuickBalanceResponseListener adds one ApiClient per account, in account order.
     */
    public ArrayList<ApiClient> subscriptionClients = new ArrayList<>();
    public AuthRequest balanceRequest;
    /**
     * Maps an account id to its transactions: a null value marks a failed load, and an empty list
     * means there are no transactions. showBalances leaves ids without a key alone.
     */
    HashMap<String, ArrayList<TransactionItem>> transactionsByAccount = new HashMap<>();
    /**
     * The error from the balance reply, kept so onConfigurationChanged can show it again on the
     * new views.
     */
    ErrorType pendingError;
    /**
     * True once balances were shown, an error arrived or the request could not be queued; after
     * that, a configuration change restores content instead of a spinner.
     */
    boolean dataLoaded = false;
    private ApiClient apiClient;
    private ListView quickBalanceList;
    ProgressBar progressBar;
    private ImageView closeButton;
    private QuickBalanceAdapter adapter;
    private RelativeLayout errorContainer;
    private TextView errorMessageOne;
    private TextView errorMessageTwo;
    private TextView legalText;
    /**
     * Set in onCreate, before any view exists, and applied to the views by onActivityCreated and
     * onConfigurationChanged.
     */
    private boolean requestFailed = false;
    boolean errorReceived = false;
    /**
     * Created by the field initializer, so it already exists when onCreate hands it to
     * BalanceResponseListener.
     */
    private BalanceCallback balanceListener = new QuickBalanceResponseListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean requestQueued;
        super.onCreate(savedInstanceState);
        this.balanceContainers = new ArrayList<>();
        // The AuthRequest is built from the local IP address and two fresh UUIDs; the check below
        // reads its ipAddress and requestId.
        String deviceId = AppUtils.getLocalIpAddress();
        String userId = AppUtils.generateUuid();
        String instanceNumber = AppUtils.generateUuid();
        this.balanceRequest = new AuthRequest(deviceId, userId, instanceNumber);
        this.apiClient = new ApiClient(getActivity());
        QuickBalanceManager.getInstance();
        // When quick balance is unavailable nothing is requested, and onActivityCreated shows the
        // disabled message instead.
        if (QuickBalanceManager.isQuickBalanceAvailable()) {
            String appName = "AndroidBankingApp";
            String quickBalanceOauthToken = PreferenceStore.getString("qb_oauth_token");
            AppUtils.checkLoggingEnabled();
            try {
                String apigeeBaseUrl = AppUtils.getStringResource(R.string.apigee_base_url);
                Object[] formatArgs = new Object[2];
                formatArgs[0] = AppUtils.getStringResource(R.string.fiid);
                formatArgs[1] = PreferenceStore.getString("qb_enabled_id");
                // The URL is the base URL plus the accounts path formatted with the fiid and the
                // stored "qb_enabled_id".
                String accountsUrl = apigeeBaseUrl + AppUtils.getFormattedString(R.string.get_accounts_url,formatArgs);
                ApiClient apiClient = this.apiClient;
                FragmentActivity activity = getActivity();
                AuthRequest authRequest = this.balanceRequest;
                String fiid = AppUtils.getStringResource(R.string.fiid);
                String quickBalanceEnabledId= PreferenceStore.getString("qb_enabled_id");
                BalanceCallback balanceCallback = this.balanceListener;
                AuthResult returnType;
                // Any null or empty activity, IP address, request id, stored OAuth token or URL,
                // or a null callback, skips the network call and yields FAILURE. Example: with no
                // "qb_oauth_token" stored, requestFailed becomes true.
                if (activity == null || authRequest == null || authRequest.ipAddress == null || authRequest.ipAddress.length() <= 0 || authRequest.requestId == null || authRequest.requestId.length() <= 0 || appName.length() <= 0 || appName.length() <= 0 || quickBalanceOauthToken == null || quickBalanceOauthToken.length() <= 0 || accountsUrl == null || accountsUrl.length() <= 0 || balanceCallback == null) {
                    requestQueued = false;
                } else {
                    // One listener object serves as both the success listener and the error
                    // listener of the request.
                    BalanceResponseListener balanceResponseListener = new BalanceResponseListener(activity, balanceCallback);
                    AuthenticatedStringRequest request = new AuthenticatedStringRequest(authRequest.ipAddress, authRequest.requestId, appName, quickBalanceOauthToken, accountsUrl, quickBalanceEnabledId, fiid, balanceResponseListener, balanceResponseListener);
                    // Tagging the request with the activity lets onDestroy cancel it with
                    // cancelAll(activity).
                    request.setTag(activity);
                    // Timeout, retry count and backoff come from the ApiClient, and caching is
                    // off, so each launch goes to the server again.
                    request.setRetryPolicy(new DefaultRetryPolicy(apiClient.timeoutMs, apiClient.maxRetries, apiClient.backoffMultiplier));
                    request.setShouldCache(false);
                    apiClient.requestQueue.add(request);
                    requestQueued = true;
                }
                if (requestQueued) {
                    returnType = AuthResult.SUCCESS;
                } else {
                    returnType = AuthResult.FAILURE;
                }
                new StringBuilder("getBalance ReturnType").append(returnType);
                AppUtils.checkLoggingEnabled();
                if (returnType == AuthResult.FAILURE) {
                    // Only recorded here, because the views do not exist yet; onActivityCreated
                    // shows the error.
                    this.requestFailed = true;
                }
            } catch (Exception e) {
                new StringBuilder("getBalance ").append(e.getMessage());
                AppUtils.checkLoggingEnabled();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the view itself.
        return inflater.inflate(R.layout.quick_balance_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.quickBalanceList = (ListView) getView().findViewById(R.id.quick_balance_list_view);
        // The footer holds the legal text and is added before any adapter is set, which older
        // ListView versions require.
        View footer = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.quick_balance_listview_footer, null, false);
        this.quickBalanceList.addFooterView(footer);
        this.closeButton = (ImageView) getView().findViewById(R.id.closeButtonImage);
        this.closeButton.setOnClickListener(new QuickBalanceCloseClickListener(this));
        this.progressBar = (ProgressBar) getView().findViewById(R.id.quick_balance_progress);
        this.errorContainer = (RelativeLayout) getView().findViewById(R.id.quick_balance_error_container);
        this.errorMessageOne = (TextView) getView().findViewById(R.id.error_message_one);
        this.errorMessageTwo = (TextView) getView().findViewById(R.id.error_message_two);
        this.legalText = (TextView) footer.findViewById(R.id.qb_legal_text);
        QuickBalanceManager.getInstance();
        // Unavailable shows the disabled message; otherwise the spinner runs until a reply hides
        // it.
        if (!QuickBalanceManager.isQuickBalanceAvailable()) {
            this.errorContainer.setVisibility(View.VISIBLE);
            this.errorMessageOne.setText(getString(R.string.qb_feature_disabled_message_partial));
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        // A failed request replaces the spinner with the error container and marks the data as
        // loaded, so a later configuration change keeps showing the error.
        if (this.requestFailed) {
            this.errorContainer.setVisibility(View.VISIBLE);
            this.dataLoaded = true;
            this.progressBar.setVisibility(View.GONE);
        }
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_QUICKBALANCE_LAUNCH);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.progressBar.setVisibility(View.GONE);
        this.errorContainer.setVisibility(View.GONE);
        ApiClient apiClient = this.apiClient;
        // getActivity() still returns the host here because onDetach comes after onDestroy, so
        // cancelAll matches the tag set in onCreate.
        FragmentActivity activity = getActivity();
        apiClient.release();
        RequestQueue requestQueue = apiClient.requestQueue;
        requestQueue.cancelAll(activity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup root = (ViewGroup) getView();
        // The old views are discarded and the layout is inflated again into the same root, so
        // every view field and both click listeners must be bound anew below.
        root.removeAllViewsInLayout();
        inflater.inflate(R.layout.quick_balance_fragment, root);
        this.quickBalanceList = (ListView) getView().findViewById(R.id.quick_balance_list_view);
        View footer = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.quick_balance_listview_footer, null, false);
        this.quickBalanceList.addFooterView(footer);
        this.closeButton = (ImageView) getView().findViewById(R.id.closeButtonImage);
        this.closeButton.setOnClickListener(new QuickBalanceRecreateCloseListener(this));
        this.progressBar = (ProgressBar) getView().findViewById(R.id.quick_balance_progress);
        this.errorContainer = (RelativeLayout) getView().findViewById(R.id.quick_balance_error_container);
        this.errorMessageOne = (TextView) getView().findViewById(R.id.error_message_one);
        this.errorMessageTwo = (TextView) getView().findViewById(R.id.error_message_two);
        this.legalText = (TextView) footer.findViewById(R.id.qb_legal_text);
        // The legal text is restored only when accounts have already arrived.
        if (this.subscriptions != null) {
            updateLegalText(this.subscriptions);
        }
        QuickBalanceManager.getInstance();
        if (!QuickBalanceManager.isQuickBalanceAvailable()) {
            this.errorContainer.setVisibility(View.VISIBLE);
            this.errorMessageOne.setText(getString(R.string.qb_feature_disabled_message_partial));
        } else if (this.progressBar.getVisibility() != View.VISIBLE && !this.dataLoaded) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.requestFailed) {
            this.errorContainer.setVisibility(View.VISIBLE);
            this.dataLoaded = true;
            this.progressBar.setVisibility(View.GONE);
        }
        // A built adapter is set on the new list; otherwise the stored error is shown again.
        // Example: with pendingError FORBIDDEN_ACCESS the token-expired text returns, and after a
        // failed request in onCreate pendingError is null, so only the container shows.
        if (this.dataLoaded) {
            if (this.adapter != null) {
                this.quickBalanceList.setAdapter(this.adapter);
            } else {
                showError(this.pendingError);
            }
        }
    }

    /**
     * Copies the transaction results into the matching containers, then displays the containers.
     * QuickBalanceResponseListener and QuickBalanceTransactionListener pass balanceContainers
     * itself, which is also the list the adapter receives.
     */
    public final void showBalances(ArrayList<QuickBalanceDataContainer> balancesToDisplay) {
        int i = 0;
        while (i < balancesToDisplay.size()) {
            String accountId = balancesToDisplay.get(i).getmQuickBalanceData().id;
            // Example: the map {"A1": null} gives A1's container a null list plus the transaction
            // error flag, while an account "B2" with no key keeps its previous state.
            if (this.transactionsByAccount.containsKey(accountId)) {
                balancesToDisplay.get(i).setShowTransactions(false);
                if (this.transactionsByAccount.get(accountId) != null) {
                    balancesToDisplay.get(i).setmTransactionList(this.transactionsByAccount.get(accountId));
                } else {
                    balancesToDisplay.get(i).setmTransactionList(this.transactionsByAccount.get(accountId));
                    balancesToDisplay.get(i).setShowTransactionError(true);
                }
            }
            i++;
        }
        // The first call builds the adapter; later calls give it the current list and notify it,
        // so the same adapter instance survives for onConfigurationChanged.
        if (this.quickBalanceList.getAdapter() == null) {
            this.adapter = new QuickBalanceAdapter(getActivity(), this.balanceContainers, this);
            this.quickBalanceList.setAdapter(this.adapter);
        } else {
            this.adapter.balances = this.balanceContainers;
            this.adapter.notifyDataSetChanged();
        }
        this.dataLoaded = true;
    }

    /**
     * Always shows the error container. Only FORBIDDEN_ACCESS and NO_ACCOUNTS change its text and
     * hide the second message; DELAYED_RESPONSE, UNAUTHORIZED_ACCESS, SERVER_DOWN, TIMEOUT_ERROR,
     * null and any other value leave the texts as the layout has them.
     */
    void showError(ErrorType error) {
        this.errorContainer.setVisibility(View.VISIBLE);
        if (error == ErrorType.DELAYED_RESPONSE || error == ErrorType.UNAUTHORIZED_ACCESS || error == ErrorType.SERVER_DOWN) {
            return;
        }
        if (error == ErrorType.FORBIDDEN_ACCESS) {
            this.errorMessageOne.setText(getString(R.string.qb_oauth_token_expired_message));
            this.errorMessageTwo.setVisibility(View.GONE);
        } else if (error == ErrorType.NO_ACCOUNTS) {
            this.errorMessageOne.setText(getString(R.string.qb_no_accounts_message));
            this.errorMessageTwo.setVisibility(View.GONE);
        } else if (error != ErrorType.TIMEOUT_ERROR) {
            error = ErrorType.GENERIC_ERROR;
        }
    }

    /**
     * The legal text shows only when the "qb_reg_dd_enabled" preference is true and at least one
     * account has category "DEPOSIT", in any case. Every account's category must be non-null.
     */
    final void updateLegalText(ArrayList<AccountData> subscriptions) {
        boolean accountExist = false;
        // The loop does not stop at the first match, so every account is checked; an empty list
        // leaves accountExist false and hides the text.
        for (AccountData account : subscriptions) {
            if (account.category.equalsIgnoreCase("DEPOSIT")) {
                accountExist = true;
            }
        }
        if (!PreferenceStore.getBoolean("qb_reg_dd_enabled") || !accountExist) {
            // This method never makes the view visible again, so a hidden legal text stays hidden
            // until a new footer is inflated.
            this.legalText.setVisibility(View.GONE);
        } else {
            // The shown text is the double-asterisk string followed by the stored "reg_dd_text".
            this.legalText.setText(getString(R.string.double_asterisk) + PreferenceStore.getString("reg_dd_text"));
        }
    }
}
