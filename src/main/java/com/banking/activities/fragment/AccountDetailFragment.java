/*
 * Shows the customer's summary accounts in a list, drawn from the account details container kept
 * in AppState, and fetches fresh details first when the "updateAcc" preference is set. Tapping an
 * account either requests its recent transaction history or opens the history screen directly.
 * When a history request is made, the screen opens later from onPendingRefresh. The static fields
 * pendingState, pendingRequestCode, listState and selectedIndex are shared by every instance and
 * outlive any one fragment. Login callbacks use pendingState to choose between redrawing, showing
 * the no-accounts message and starting the quick balance setup. A navigation refresh that cannot
 * run while the activity is unavailable is held in pendingNavigation until onResume.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.AccountsHistoryActivity;
import com.banking.activities.TermsConditionsActivity;
import com.banking.adapters.AccountListAdapter;
import com.banking.controller.SessionFragment;
import com.banking.listeners.BalanceListener;
import com.banking.listeners.LoginListener;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.FICustomerDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.request.beans.AccountDetailsInfoObj;
import com.banking.model.request.beans.TransactionHistoryInfoObj;
import com.banking.services.LoginService;
import com.banking.session2.AppState;
import com.banking.utils.AccountFilter;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceListener;
import com.banking.utils.QuickBalanceManager;
import com.banking.wearplugin.services.SendWearMessageIntentService;
import com.ifs.banking.fiid1140.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountDetailFragment extends SessionFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BalanceListener, LoginListener, QuickBalanceListener {
    private static final int NO_NAV = -1;
    /**
     * REFRESHED_AFTER_NAV is used both as a pendingNavigation marker and as the pendingState set
     * by onLoginSucceeded. REFRESHED_AFTER_TRX is used both as the code for an account refresh and
     * as the pendingState that makes onLoginComplete skip the quick balance flow.
     */
    private static final int REFRESHED_AFTER_NAV = 1000;
    private static final int REFRESHED_AFTER_TRX = 1001;
    private static final int REQUEST_ACCOUNT_HISTORY = 1002;
    /**
     * Index into the filtered summary list, not the raw container list. onItemClick sets it, and
     * putAccountExtras and buildAccountArgs read it.
     */
    public static int selectedIndex = 0;
    /**
     * It is -1 while the load started in onActivityCreated is outstanding, so a recreated fragment
     * skips resetErrorButtons until a login callback changes it. It starts at 0.
     */
    private static int pendingState;
    /**
     * Tells onPendingRefresh which request the refresh answers; -1 means none.
     */
    private static int pendingRequestCode = -1;
    /**
     * Scroll position saved in onPause. Being static, it can be restored into a newly created
     * instance.
     */
    private static Parcelable listState;
    public List<Account> accounts;
    public ListView accountList;
    private final Handler handler = new BackgroundResizeHandler(this);
    /**
     * Set to REFRESHED_AFTER_NAV when deferNavigation cannot notify the host; onResume then
     * performs the refresh and resets it.
     */
    private int pendingNavigation = NO_NAV;
    private View footerView;
    /**
     * Read back from the saved bundle and passed to every AccountFilter call in buildAccountArgs.
     */
    private boolean verifySourceFund = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.getInstance().putResponse(3000L, this);
        PreferenceStore.putLong("screenId", 2130837856L);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // With a null parent, the root layout parameters from the XML are not applied; the view is
        // kept in the inherited contentView.
        layoutinflater = cloneInflaterWithFactory(layoutinflater);
        contentView = layoutinflater.inflate(R.layout.account_details_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs before the loading check, so the list is drawn from cached data whichever branch
        // follows.
        restoreState(bundle);
        // Only a fresh creation (bundle null) with the SHOW_LOADING_DIALOG extra starts
        // LoginService with KEY_GET_ACCOUNT and shows the dialog. A recreation goes to the else
        // branch and shows the empty-state message unless a load is still marked pending.
        if (getHostIntent().hasExtra("SHOW_LOADING_DIALOG") && bundle == null) {
            pendingState = -1;
            Intent intent = new Intent();
            intent.putExtra("KEY_GET_ACCOUNT", true);
            intent.setClass(getActivity(), LoginService.class);
            startBackgroundService(intent);
            showLoadingDialog();
        } else if (pendingState != -1) {
            resetErrorButtons();
        }
    }

    public void restoreState(Bundle bundle) {
        requestAccountDetails();
        // Posts message 0 to the handler 200 ms after the list has been populated.
        handler.sendEmptyMessageDelayed(0, 200L);
        if (bundle != null) {
            verifySourceFund = bundle.getBoolean("VERIFY_SOURCE_FUND_BOOL");
        }
    }

    /**
     * Redraws from cached data at once, then, only if "updateAcc" is set, requests fresh details
     * for the logged-in user. pendingRequestCode makes onPendingRefresh redraw when the answer
     * arrives.
     */
    public final void requestAccountDetails() {
        populateAccountList();
        notifyHostEvent(0);
        if (PreferenceStore.getBoolean("updateAcc")) {
            AccountDetailsInfoObj beanobj = new AccountDetailsInfoObj();
            beanobj.setFIID(AppUtils.getStringResource(R.string.fiid));
            beanobj.setFICustomerId(AppState.getInstance().username);
            startRequest(beanobj);
            pendingRequestCode = REFRESHED_AFTER_TRX;
        }
    }

    @Override
    public final void onPendingRefresh() {
        if (pendingRequestCode == REFRESHED_AFTER_TRX) {
            populateAccountList();
        } else if (pendingRequestCode == REQUEST_ACCOUNT_HISTORY) {
            openHistory();
        }

        pendingRequestCode = -1;
        // Clears "updateAcc" after any pending refresh, history included, so the next
        // requestAccountDetails uses the cache.
        if (PreferenceStore.getBoolean("updateAcc")) {
            PreferenceStore.putBoolean("updateAcc", false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on populateAccountList, called from onActivityCreated, having set accountList
        // before the first pause.
        listState = accountList.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Performs the host refresh that deferNavigation postponed while the activity was
        // unavailable.
        if (pendingNavigation == REFRESHED_AFTER_NAV) {
            pendingNavigation = NO_NAV;
            deferNavigation();
        }
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_accounts);
        if (listState != null) {
            accountList.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the quick balance listener only if it still points here, leaving one set by
        // another instance in place.
        if (QuickBalanceManager.getInstance().listener == this) {
            QuickBalanceManager.getInstance().listener = null;
        }
        super.onDestroy();
    }

    public void populateAccountList() {
        // The list view is looked up again on every rebuild instead of being cached once.
        accountList = AppUtils.listView(findViewSafe(R.id.listAccountList));
        // The footer count check adds the footer only once, however often the list is rebuilt. Its
        // text stays INVISIBLE until onDepositAccountShown fills it.
        if (isFooterEnabled() && accountList.getFooterViewsCount() == 0) {
            LayoutInflater layoutinflater = (LayoutInflater) getHostSystemService("layout_inflater");
            footerView = layoutinflater.inflate(R.layout.account_detail_footer, null);
            footerView.findViewById(R.id.account_info_footer_text).setVisibility(View.INVISIBLE);
            accountList.addFooterView(footerView);
        }
        // With no container in AppState, accounts becomes null. The adapter is then left
        // unchanged, and resetErrorButtons later shows the no_account_error text.
        accounts = getSortedAccounts(getAccountDetails());
        if (accounts != null) {
            // Keeps only summary accounts. List positions and selectedIndex refer to this filtered
            // list, not to the container's sorted list.
            List<Account> arraylist = new ArrayList<Account>();
            for (Account account : accounts) {
                if (account.isSummary()) {
                    arraylist.add(account);
                }
            }

            accounts = arraylist;
            AppUtils.setListAdapter(accountList, createAdapter());
            // A non-breaking space is used as the list's content description.
            accountList.setContentDescription("\u00a0");
        }
    }

    public static AccountDetailsDataContainer getAccountDetails() {
        return (AccountDetailsDataContainer) AppState.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
    }

    /**
     * Returns the container's sorted list, or null when the container is missing.
     */
    public List<Account> getSortedAccounts(AccountDetailsDataContainer accountdetailsdatacontainer) {
        List<Account> list;
        if (accountdetailsdatacontainer != null) {
            list = accountdetailsdatacontainer.getSortedList();
        } else {
            list = null;
        }
        return list;
    }

    public boolean isFooterEnabled() {
        return true;
    }

    public ArrayAdapter<Account> createAdapter() {
        // The click listener is attached every time an adapter is created, after the list view may
        // have been looked up again.
        accountList.setOnItemClickListener(this);
        Context context = getActivity();
        List<Account> list = accounts;
        AppState.getInstance();
        AppState.isDisplayRegDDEnabled();
        AccountListAdapter accountlistadapter = new AccountListAdapter(context, list);
        accountlistadapter.listener = this;
        return accountlistadapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Rows at or past the account count are ignored. With 3 accounts the footer sits at
        // position 3, and 3 < 3 fails.
        if (i < accounts.size()) {
            Account account = accounts.get(i);
            selectedIndex = i;
            onAccountSelected(account);
            return;
        }
    }

    public void onAccountSelected(Account account) {
        // Header rows do nothing when tapped.
        if (!account.getIsHeader()) {
            // A history-enabled account without an external broker first requests history starting
            // 29 days before today, so today is day 30. pendingRequestCode makes onPendingRefresh
            // open the screen once the data arrives; other accounts open it at once.
            if (account.isHistoryEnabled() && account.getExternalBroker() == null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -29);
                Date date = calendar.getTime();
                pendingRequestCode = REQUEST_ACCOUNT_HISTORY;
                TransactionHistoryInfoObj infoObj = new TransactionHistoryInfoObj();
                infoObj.setAccountId(account.getAcctIdentifier());
                infoObj.setUserId(AppState.getInstance().username);
                // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
                infoObj.setStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
                startRequest(infoObj);
                return;
            }
            openHistory();
        }
    }

    /**
     * Packs the account's fields under string keys for the history screen, along with its position
     * and the account count.
     */
    public final Bundle buildAccountArgs(Account account) {
        boolean transferEnabled = false;
        Bundle bundle  = new Bundle();
        bundle.putString("Account identifier", account.getAcctIdentifier());
        bundle.putString("Account description", account.getDescription());
        bundle.putString("Account nick name", account.getNickName());
        bundle.putString("Avail balance", account.getAvailableBalance());
        bundle.putString("Overdraft Limit", account.getOverdraftLimit());
        bundle.putString("Overdraft Balance", account.getOverdraftBalance());
        bundle.putString("Overdraft Account", account.getDisplayOverdraftAccount());
        bundle.putBoolean("hasAvailableBalance", account.hasAvailableBalance());
        bundle.putBoolean("hasCurrentBalance", account.hasCurrentBalance());
        bundle.putBoolean("hasOverdraftLimit", account.hasOverdraftLimit());
        bundle.putBoolean("hasOverdraftAccount", account.hasDisplayOverdraftAccount());
        bundle.putBoolean("hasOverdraftBalance", account.hasOverdraftBalance());
        bundle.putString("Ledger balance", account.getCurrentBalance());
        bundle.putString("Acc category", account.getCategory());
        bundle.putString("Acc Type", account.getAccountType());
        bundle.putBoolean("Disable history", account.isHistoryEnabled());
        bundle.putString("Last statement bal", account.getLastStateMentBal());
        bundle.putString("due date", account.getDueDate());
        bundle.putString("pay off", account.getPayOffAmount());
        bundle.putString("Minimum amount", account.getNextPayment());
        bundle.putBoolean("externalBrokerAvailable", account.getExternalBroker() != null);
        bundle.putString("Minimum amount", account.getNextPayment());
        bundle.putInt("Current Account Index", selectedIndex);
        bundle.putInt("KEY_TOTAL_NUMBER_OF_ACCOUNTS", accounts.size());
        // Transfer is offered when the account can be a source or a target, there is more than one
        // account, and both filters 100 and 101 return something. The one excluded case is an
        // account that is both source and target while each filter returns exactly one account.
        // For example, with from and to set and counts 1 and 1, the flag stays false.
        if ((account.isTransferFrom() || account.isTransferTo()) && accounts.size() != 1 && AccountFilter.filterAccounts(accounts, 100, verifySourceFund).size() != 0
                && AccountFilter.filterAccounts(accounts, 101, verifySourceFund).size() != 0
                && (!account.isTransferFrom() || !account.isTransferTo() || AccountFilter.filterAccounts(accounts, 100, verifySourceFund).size() != 1 || AccountFilter.filterAccounts(accounts, 101, verifySourceFund).size() != 1)) {
            transferEnabled = true;
        }
        // The stored value is the inverse, so true means transfer is not offered.
        bundle.putBoolean("Transfer Not Available", !transferEnabled);
        return bundle;
    }

    public final void openHistory() {
        Intent intent = new Intent(getActivity(), AccountsHistoryActivity.class);
        // putAccountExtras reads selectedIndex, so a row must have been clicked before this runs.
        putAccountExtras(intent);
        startActivity(intent);
        applyFadeTransition();
    }

    public void putAccountExtras(Intent intent) {
        // Precondition: selectedIndex is within the current accounts list.
        Account account = accounts.get(selectedIndex);
        // Finds the first account whose host value hash matches this account's overdraft hash and
        // writes its display number onto the selected Account itself. This happens before the
        // bundle is built, so "Overdraft Account" carries it.
        if (account.hasOverdraftAccountHash()) {
            for (Account innerElement : accounts) {
                if (innerElement.hasHostValueHash() && innerElement.getHostValueHash().equals(account.getOverdraftAccountHash())) {
                    account.setDisplayOverdraftAccount(innerElement.getDisplayAccNumber());
                    break;
                }
            }
        }

        intent.putExtras(buildAccountArgs(account));
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag;
        // Back is consumed and passed to the host as action 101; every other key goes to the
        // superclass.
        if (i == KeyEvent.KEYCODE_BACK) {
            requestHostAction(101);
            flag = true;
        } else {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    @Override
    public final void onDepositAccountShown() {
        // footerView is null unless populateAccountList added the footer in this instance. The
        // text appears only when RegDD display is enabled, prefixed with the double asterisk
        // string.
        if (isFooterEnabled() && footerView != null) {
            TextView textview = (TextView) footerView.findViewById(R.id.account_info_footer_text);
            AppState.getInstance();
            if (AppState.isDisplayRegDDEnabled()) {
                AppSettingsDataContainer appsettingsdatacontainer = AppSettingsDataContainer.getInstance();
                textview.setText((new StringBuilder()).append(getString(R.string.double_asterisk)).append(appsettingsdatacontainer.getRegDDText()).toString());
                textview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty hook that showErrorAlert calls after each redraw; subclasses may override it.
     */
    public void onAccountsReady() {
    }

    @Override
    public void onLoginSucceeded() {
        // Marks login as succeeded before redrawing. That moves pendingState off -1, so later
        // recreations show the empty-state message again.
        pendingState = REFRESHED_AFTER_NAV;
        showErrorAlert();
    }

    @Override
    public final void onCustomerLoaded() {
        FICustomerDataContainer ficustomerdatacontainer = (FICustomerDataContainer) AppState.getInstance().getDataContainer(FICustomerDataContainer.class.getName());
        // A customer flagged for the secondary disclosure goes to the terms screen; otherwise only
        // the logging check runs.
        if (ficustomerdatacontainer != null && ficustomerdatacontainer.isShowSecondaryDisclosure()) {
            Intent intent = new Intent(getActivity(), TermsConditionsActivity.class);
            intent.putExtra("KEY_SSO_WEBVIEW_TITLE", AppUtils.getStringResource(R.string.terms_and_conditions_title));
            startActivity(intent);
            return;
        } else {
            AppUtils.checkLoggingEnabled();
            return;
        }
    }

    private void showErrorAlert() {
        // Redraws the list, fires the hook, then swaps in the no-accounts view when the list is
        // empty.
        populateAccountList();
        onAccountsReady();
        resetErrorButtons();
    }

    private void resetErrorButtons() {
        // Runs for a null or empty list. The message chosen depends on whether the container
        // exists, not on which of the two cases occurred. Both the list and the message's first
        // line are hidden.
        if (accounts == null || accounts != null && accounts.size() == 0) {
            View view = findViewSafe(R.id.no_account_layout);
            if (view != null) {
                TextView firstLine = (TextView) view.findViewById(R.id.no_data_line_1);
                TextView textview = (TextView) view.findViewById(R.id.no_data_line_2);
                textview.setText(AppUtils.getStringResource(getAccountDetails() == null ? R.string.no_account_error : R.string.no_account));
                view.setVisibility(View.VISIBLE);
                firstLine.setVisibility(View.GONE);
            }
            accountList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoginError(Message message) {
        // The dialog is dismissed and the host refreshed before redrawing, so the empty-state view
        // is not left under a dialog.
        clearPendingDialog();
        deferNavigation();
        showErrorAlert();
        // A message tagged with the history request code sets pendingState so that
        // onLoginComplete skips the quick balance flow.
        if (message.arg2 == REQUEST_ACCOUNT_HISTORY) {
            pendingState = REFRESHED_AFTER_TRX;
            super.mapErrorMessage(message);
        }
    }

    @Override
    public final void onLoginComplete() {
        clearPendingDialog();
        // Skipped after a history error. Setup then needs quick balance to be available and the
        // AppState mode to be non-zero.
        if (pendingState != REFRESHED_AFTER_TRX) {
            deferNavigation();
            if (QuickBalanceManager.getInstance().isQuickBalanceAvailable() && AppState.getInstance().getMode() != 0) {
                // Without an active, enabled quick balance user, continue only when the wear permission is granted
                if (!(QuickBalanceManager.getInstance().isQuickBalanceActiveUser() && QuickBalanceManager.getInstance().isQuickBalanceEnabled())) {
                    if (!QuickBalanceManager.getInstance().isWearEnabled() || !PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                        return;
                    }
                    if (PreferenceStore.hasKey("qb_enabled_id") && PreferenceStore.getString("qb_enabled_id").length() > 0
                            && !QuickBalanceManager.getInstance().isQuickBalanceActiveUser()) {
                        return;
                    }
                }

                // The listener set here is the one onDestroy clears; the user is saved before the
                // token is fetched.
                QuickBalanceManager.getInstance().listener = this;
                QuickBalanceManager.getInstance().saveQuickBalanceUser();
                QuickBalanceManager.getInstance().fetchOAuthToken();
                QuickBalanceManager.getInstance().updateRegDdSettings();
            }
        }
    }

    private void deferNavigation() {
        // An unavailable activity stores the refresh for onResume instead of notifying the host
        // now.
        if (isActivityUnavailable()) {
            pendingNavigation = REFRESHED_AFTER_NAV;
        } else {
            notifyHostRefresh();
        }
    }

    @Override
    public final void onAuthStateChanged(int i) {
        if (i == 0) {
            AppUtils.checkLoggingEnabled();
            QuickBalanceManager.getInstance().updateRegDdSettings();
            Intent intent = new Intent(getActivity(), SendWearMessageIntentService.class);
            intent.putExtra("message_type", 1001);
            intent.putExtra("message_path", "/setPermission");
            startBackgroundService(intent);
        }
        if (i == 1) {
            AppUtils.checkLoggingEnabled();
            QuickBalanceManager.getInstance().updateRegDdSettings();
        }
    }

}
