/*
 * Shows an account's transaction history under a header built from the host intent's extras, and
 * pages older history in 30-day windows. loadHistory seeds the list from the
 * TransactionHistoryContainer and showHistory binds it to the list view. When more history is
 * needed, requestMoreHistory sends a dated request. Its completion comes back through
 * onRequestCompleted to onPendingRefresh, which appends and sorts the items, then either shows
 * them or asks for the next window. The history list, the check-image list, the loaded count and
 * the day range are static, so they outlive a recreated fragment; resetHistoryState clears them on
 * a fresh start and onNavigateAway drops the history list. addAccountHeader must run before
 * loadHistory because it finds the progress bar that history requests use.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.banking.activities.CheckImageDisplayActivity;
import com.banking.adapters.NoDataHeaderAdapter;
import com.banking.adapters.TransactionHistoryAdapter;
import com.banking.config.UserConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.TransactionHistoryContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.TransactionHistoryInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AccountsHistoryFragment extends SessionFragment implements AdapterView.OnItemClickListener {

    /**
     * Store the running total history records that have been loaded
     */
    private static int loadedCount = 0;

    // Default number of days is 30
    private static int daysRange = 30;

    /**
     * Check transactions
     */
    protected static List<HistoryItem> transactions = null;

    /**
     * List of history items
     */
    private static List<HistoryItem> historyList = null;

    /**
     * Set history to this adapter
     */
    private TransactionHistoryAdapter historyAdapter = null;

    /**
     * List view for transactions
     */
    public ListView transactionListView = null;

    /**
     * Getter for HistoryItem
     * Used to pull up the transaction image
     */
    public List<HistoryItem> getTransactions() {
        return transactions;
    }

    /**
     * Setter for HistoryItem
     */
    public void setTransactions(List<HistoryItem> transactions) {
        AccountsHistoryFragment.transactions = transactions;
    }

    /**
     * Has the account details section been shown?
     */
    public boolean detailsShown = false;
    /**
     * Set true by requestMoreHistory just before a request is sent and set false at the end of
     * onPendingRefresh.
     */
    boolean loadingHistory = false;
    /**
     * Found by addAccountHeader; sendHistoryRequest and onPendingRefresh use it without a null
     * check, so the header must be added before any request.
     */
    ProgressBar progressBar;
    /**
     * Set by showHistory when any history item carries a non-empty running balance; it drives both
     * the adapter's selectable and showRunningBalance flags.
     */
    private boolean hasRunningBalance;


    /**
     * Save the current state of the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated before addAccountHeader runs, which compares it with the
        // value the header produces to decide whether the details tab is needed.
        outState.putBoolean("DetailsShow", detailsShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Activity loads from the DataContainer
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up first because addAccountHeader and loadHistory both attach headers, adapters
        // and listeners to this list view.
        transactionListView = AppUtils.listView(findViewSafe(R.id.transactionList));

        if (savedInstanceState != null) {
            detailsShown = savedInstanceState.getBoolean("DetailsShow");
        }

        // The header is added before loadHistory sets any adapter, and it also finds the progress
        // bar that a request started from loadHistory needs.
        addAccountHeader();
        loadHistory(savedInstanceState);
    }

    public void loadHistory(Bundle savedInstanceState) {
        // On a fresh start this empties the static lists, so the container data below lands in
        // empty lists; on a restore the earlier lists are kept.
        resetHistoryState(savedInstanceState);
        if (savedInstanceState == null) {
            final TransactionHistoryContainer dc = (TransactionHistoryContainer) AppState.getInstance().getDataContainer(TransactionHistoryContainer.class.getName());

            if (dc != null) {
                // The preloaded container items are used only when the host sets the Disable
                // history extra to true, since it defaults to false here.
                if (getHostIntent().getBooleanExtra("Disable history", false)) {
                    appendTransactions(dc.getTransactionList());
                    setTransactions(dc.getCheckTransactionList());
                }
            }
        }

        // An empty list picks one of three screens. Example: if externalBrokerAvailable is missing
        // it defaults to true, so only a Txt_sso_msg row is shown and no request is sent. If it is
        // false and Disable history is missing or true, an empty no-data adapter is set and
        // showHistory runs, which may start paging. Otherwise a single No_History row is shown.
        if (getHistoryList() == null || getHistoryList().size() <= 0) {
            boolean externalBrokerAvailable = getHostIntent().getBooleanExtra("externalBrokerAvailable", true);
            List<String> data = new ArrayList<String>();
            if(externalBrokerAvailable) {
                data.add(context.getResources().getString(R.string.Txt_sso_msg));
            }else if(getHostIntent().getBooleanExtra("Disable history", true)){
                AppUtils.setListAdapter(transactionListView, new NoDataHeaderAdapter(getHostContext(), data));
                transactionListView.setContentDescription("\u00A0");
                showHistory();
                return;
            }else {
                data.add(context.getResources().getString(R.string.No_History));
            }
            AppUtils.setListAdapter(transactionListView, new NoDataHeaderAdapter(getHostContext(), data));
            transactionListView.setContentDescription("\u00A0");
        } else {
            // Items exist, so they are bound to the list directly.
            showHistory();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.transaction_details_layout, null);
        return this.contentView;

    }

    /**
     * A fresh start empties the static lists and goes back to 30 days. A restore keeps them and
     * only drops the scroll listener when no older window remains. The host header is shown
     * either way.
     */
    public final void resetHistoryState(Bundle savedInstanceState) {
        // Starting at 30 makes the first request cover the days from 30 through 59 before today.
        if (savedInstanceState == null) {
            AccountsHistoryFragment.historyList = new ArrayList<HistoryItem>();

            setTransactions(new ArrayList<HistoryItem>());

            setDaysRange(30);
        } else {
            // A restore can find the list null after onNavigateAway cleared it, so an empty one is
            // created to keep later size and addAll calls working.
            if (AccountsHistoryFragment.historyList == null) {
                AccountsHistoryFragment.historyList = new ArrayList<HistoryItem>();
            }
            if (!hasMoreHistory()) {
                setScrollListenerEnabled(false);
            }
        }
        notifyHostEvent(0);
    }

    public final boolean hasMoreHistory() {
        // With daysRange stepping 30, 60, 90, 120, 150, 180, paging continues through 150 and
        // stops once it reaches 180.
        return getDaysRange() < 179;
    }

    public void setDaysRange(int daysRange) {
        AccountsHistoryFragment.daysRange = daysRange;
    }

    public int getDaysRange() {
        return AccountsHistoryFragment.daysRange;
    }

    public void showHistory() {
        // The adapter gets the Account whose identifier matches the intent's Account identifier
        // extra, or null if there is no account data container or nothing matches.
        if (getHostIntent() != null) {
            AccountDetailsDataContainer dc = (AccountDetailsDataContainer) AppState.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
            Account acct = null;

            String accountId = getHostIntent().getExtras().getString("Account identifier");
            if (accountId != null && dc != null) {
                for (Account a : dc.getList()) {
                    if (a.getAcctIdentifier().equals(accountId)) {
                        acct = a;
                        break;
                    }
                }
            }

            // The first display with items builds the adapter once; later calls with items only
            // refresh the one already built.
            if (getHistoryList() != null && getHistoryList().size() > 0 && historyAdapter == null) {
                historyAdapter = new TransactionHistoryAdapter(getHostContext(), getHistoryList(), acct);
                AppUtils.setListAdapter(transactionListView, historyAdapter);
                transactionListView.setContentDescription("\u00A0");
                historyAdapter.notifyDataSetChanged();

                List<HistoryItem> tempList = getHistoryList();
                hasRunningBalance = false;
                // Stops at the first item with a non-empty running balance; example: balances
                // empty, empty, 12.00 set the flag at index 2.
                for (int i = 0, t = tempList.size(); i < t; i++) {
                    if (!TextUtils.isEmpty(tempList.get(i).getAccountRunningBalance())) {
                        hasRunningBalance = true;
                        break;
                    }
                }

                // Rows become selectable, and show running balances, only when some item has one.
                if (historyAdapter != null) {
                    if (hasRunningBalance) {
                        historyAdapter.selectable = true;
                    } else {
                        historyAdapter.selectable = false;
                    }
                    historyAdapter.showRunningBalance = hasRunningBalance;
                    historyAdapter.notifyDataSetChanged();
                }

                // Item clicks are always attached; scroll paging only while older windows remain.
                transactionListView.setOnItemClickListener(this);
                if (hasMoreHistory()) {
                    transactionListView.setOnScrollListener(new AccountsHistoryScrollListener(this));
                }
            } else if (getHistoryList() != null && getHistoryList().size() > 0) {
                // The adapter was built from getHistoryList() earlier, so this branch only
                // notifies it after the list has changed.
                this.historyAdapter.notifyDataSetChanged();
            } else if (hasMoreHistory()) {
                // No items yet but older windows remain, so the next one is fetched;
                // onPendingRefresh then calls showHistory again or requests further back.
                requestMoreHistory();
            } else {
                // No items and no windows left, so a single No_transaction_found row is shown.
                List<String> data = new ArrayList<String>();
                data.add(context.getResources().getString(R.string.No_transaction_found));
                NoDataHeaderAdapter noAdapter = new NoDataHeaderAdapter(getHostContext(), data);
                AppUtils.setListAdapter(transactionListView, noAdapter);
                transactionListView.setContentDescription("\u00A0");
                noAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * All values come from the host intent's extras; a missing boolean extra reads as false, which
     * hides its row.
     */
    public void addAccountHeader() {
        LayoutInflater inflater = (LayoutInflater) getHostSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View header = inflater.inflate(R.layout.account_history_header, null);
        Bundle extras = getHostIntent().getExtras();

        String accType = extras.getString("Acc category");

        String subType = extras.getString("Acc Type");

        String nickName = extras.getString("Account nick name");

        // The nickname is used when present; the account description is used only when the
        // nickname is null or empty.
        String desc = TextUtils.isEmpty(nickName) ? extras.getString("Account description") : nickName;
        TextView tv = (TextView) header.findViewById(R.id.account_nick_name);
        tv.setText(desc);

        String availBalance = extras.getString("Avail balance");
        String ledgerBal = extras.getString("Ledger balance");

        View v = header.findViewById(R.id.account_info);
        if (extras.getBoolean("hasCurrentBalance")) {
            ((TextView)v.findViewById(R.id.current_balance_amount)).setText(AppUtils.formatCurrency(ledgerBal));
            ((TextView)v.findViewById(R.id.current_balance_amount)).setContentDescription(AmountFormatter.format(ledgerBal));
        } else {
            v.findViewById(R.id.current_balance_row).setVisibility(View.GONE);
        }
        if (extras.getBoolean("hasAvailableBalance")) {
            TextView tv1 = (TextView) v.findViewById(R.id.available_balance_amount);
            tv1.setText(AppUtils.formatCurrency(availBalance));
            tv1.setContentDescription(AmountFormatter.format(availBalance));

            // With no current balance row, the available balance is drawn at the primary balance
            // text size; COMPLEX_UNIT_PX is used because getDimension already returns pixels.
            if (!extras.getBoolean("hasCurrentBalance")) {
                float scaledPixelSize = getResources().getDimension(R.dimen.acct_trxn_primary_balance_text_size);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPixelSize);
            }
        } else {
            v.findViewById(R.id.available_balance_row).setVisibility(View.GONE);
        }

        // The credit card block is chosen by subtype and the loan block by category; because the
        // credit check runs first, a credit card subtype never shows the loan block.
        if (subType != null && subType.equalsIgnoreCase("CREDIT_CARD_LOAN")) {
            View credit = header.findViewById(R.id.account_credit_header);
            credit.setVisibility(View.VISIBLE);
            String dueAmount = extras.getString("Minimum amount");
            String dueDate = extras.getString("due date");
            String lastbal = extras.getString("Last statement bal");

            // Each credit row is filled when its extra is non-empty and removed otherwise; due
            // dates show as month and day, with a longer spoken form that includes the weekday.
            if (dueAmount != null && !TextUtils.isEmpty(dueAmount)) {
                TextView tv1 = (TextView) credit.findViewById(R.id.credit_nextPaymentAmount_amount);
                tv1.setText(AppUtils.formatCurrency(dueAmount));
                tv1.setContentDescription(AmountFormatter.format(dueAmount));
            } else {
                credit.findViewById(R.id.credit_amountDue_row).setVisibility(View.GONE);
            }
            if (dueDate != null && !TextUtils.isEmpty(dueDate)) {
                TextView tv1 = (TextView) credit.findViewById(R.id.creditDue_date);
                tv1.setText((DateFormatter.convertDate(dueDate, "MMM d")));
                tv1.setContentDescription(DateFormatter.convertDate(dueDate, "MMMM d - EEEE"));
            } else {
                credit.findViewById(R.id.credit_dueDate_row).setVisibility(View.GONE);
            }
            if (lastbal != null && !TextUtils.isEmpty(lastbal)) {
                TextView tv1 = (TextView) credit.findViewById(R.id.credit_lastStatementBalance_amount);
                tv1.setText(AppUtils.formatCurrency(lastbal));
                tv1.setContentDescription(AmountFormatter.format(lastbal));
            } else {
                credit.findViewById(R.id.credit_statementBalance_row).setVisibility(View.GONE);
            }

            String payOffBal = extras.getString("pay off");
            AccountsConfiguration accConfig = UserConfigLookup.getUserConfiguration(AccountsConfiguration.class);           
            List<String> suppressedFields=accConfig.getSuppressedFields();
            // Here contains is an exact match against the entries of the suppressed list.
            boolean isSupressedField = suppressedFields.contains("payOffAmount");
            
            // The payoff row appears only when the value is non-empty, does not format the same as
            // 0.00 and payOffAmount is not suppressed; comparing formatted text means any value
            // that formats like 0.00 counts as zero.
            if (!TextUtils.isEmpty(payOffBal)&&
            	!(AppUtils.formatCurrency(payOffBal).equals(AppUtils.formatCurrency("0.00")))&& isSupressedField !=true) {
                TextView tv1 = (TextView) credit.findViewById(R.id.loan_paycredit_off);
                tv1.setText(AppUtils.formatCurrency(payOffBal));
            }else{
            	credit.findViewById(R.id.loan_payoffcredit_row).setVisibility(View.GONE);
            } 
        } else if (accType != null && (accType.equalsIgnoreCase("TIERED_LOAN") || accType.equalsIgnoreCase("LOAN"))) {
            // Loan and tiered loan categories get the loan block with the same row rules as the
            // credit block, without a last statement balance row.
            View loan = header.findViewById(R.id.account_loan_header);
            loan.setVisibility(View.VISIBLE);

            String minimumAmount = extras.getString("Minimum amount");
            if (minimumAmount != null && !TextUtils.isEmpty(minimumAmount)) {
                TextView tv1 = (TextView) loan.findViewById(R.id.loan_nextPaymentAmount_amount);
                tv1.setText(AppUtils.formatCurrency(minimumAmount));
                tv1.setContentDescription(AmountFormatter.format(minimumAmount));
            } else {
                loan.findViewById(R.id.loan_amountDue_row).setVisibility(View.GONE);
            }

            String dueDate = extras.getString("due date");
            if (dueDate != null && !TextUtils.isEmpty(dueDate)) {
                TextView tv1 = (TextView) loan.findViewById(R.id.loan_due_date);
                tv1.setText((DateFormatter.convertDate(dueDate, "MMM d")));
                tv1.setContentDescription(DateFormatter.convertDate(dueDate, "MMMM d - EEEE"));
            } else {
                loan.findViewById(R.id.loan_dueDate_row).setVisibility(View.GONE);
            }

            String payOff = extras.getString("pay off");
            AccountsConfiguration accConfig = UserConfigLookup.getUserConfiguration(AccountsConfiguration.class);  
            List<String> suppressedFields=accConfig.getSuppressedFields();
            boolean isSupressedField = suppressedFields.contains("payOffAmount");
            if (!TextUtils.isEmpty(payOff)&&
              !(AppUtils.formatCurrency(payOff).equals(AppUtils.formatCurrency("0.00")))&& isSupressedField !=true) {
             TextView tv1 = (TextView) loan.findViewById(R.id.loan_pay_off);
              tv1.setText(AppUtils.formatCurrency(payOff));
             }else{
            	loan.findViewById(R.id.loan_payoff_row).setVisibility(View.GONE);
              } 

        }

        // We do a manual show and hide of information if information is
        // available.
        View additional = header.findViewById(R.id.additional_details);
        String overdraftLimit = extras.getString("Overdraft Limit");
        String overdraftBalance = extras.getString("Overdraft Balance");
        String overdraftDesc = extras.getString("Overdraft Account");
        boolean hasOverdraftLimit = extras.getBoolean("hasOverdraftLimit");
        boolean hasOverdraftBalance = extras.getBoolean("hasOverdraftBalance");
        boolean hasOverdraftAccount = extras.getBoolean("hasOverdraftAccount");
        boolean tempDetailsShown = detailsShown; // For keeping value of the
        // onSaveInstance
        if (hasOverdraftLimit || hasOverdraftBalance || hasOverdraftAccount) {
            
			  AccountsConfiguration accConfig = UserConfigLookup .getUserConfiguration(AccountsConfiguration.class);
            // The suppressed list is turned into its string form here, so each check below is a
            // substring match rather than an exact entry match.
            String isSupressedField = accConfig.getSuppressedFields().toString();
            
            if ( (hasOverdraftLimit) &&
            	  (!isSupressedField.contains("overdraftLimit"))) {
            	
                TextView tv1 = (TextView) additional.findViewById(R.id.overdraft_limit_amount);
                tv1.setText(AppUtils.formatCurrency(overdraftLimit));
                tv1.setContentDescription(AmountFormatter.format(overdraftLimit));
                // Any overdraft row that gets filled marks the details as shown.
                detailsShown = true;
            } else {
                additional.findViewById(R.id.overdraft_limit_row).setVisibility(View.GONE);
            }
            
            if ((hasOverdraftBalance) &&
           		(!isSupressedField.contains("overdraftAvailableAmount"))) {
                TextView tv1 = (TextView) additional.findViewById(R.id.overdraft_balance_amount);
                tv1.setText(AppUtils.formatCurrency(overdraftBalance));
                tv1.setContentDescription(AmountFormatter.format(overdraftBalance));
                detailsShown = true;
            } else {
                additional.findViewById(R.id.overdraft_balance_row).setVisibility(View.GONE);
            }
            if (hasOverdraftAccount &&
           		(!isSupressedField.contains("overdraftAccountNum"))) {
                TextView tv1 = (TextView) additional.findViewById(R.id.overdraft_account_num);
                tv1.setText(overdraftDesc);
                detailsShown = true;
            } else {
                additional.findViewById(R.id.overdraft_account_row).setVisibility(View.GONE);
            }

            /**
             * Show the see all details button if the detail section was
             * previously not shown
             */
            View see = header.findViewById(R.id.details_tab);
            // The see-details tab appears only when this call filled a row and the saved state had
            // not already shown the details; a restored shown state, or no row filled at all,
            // hides the tab and shows the additional section directly.
            if (detailsShown && !tempDetailsShown) {
                see.setVisibility(View.VISIBLE);
                see.setOnClickListener(new AccountsHistoryDetailsListener(this));
            } else {
                see.setVisibility(View.GONE);
                additional.setVisibility(View.VISIBLE);
            }
        }

        Button b = (Button) header.findViewById(R.id.Account_button);
        // Transfer Not Available hides the button; otherwise credit and loan categories read Pay
        // Now and all others Transfer Money, and clicks go to TransferClickListener.
        if (extras.getBoolean("Transfer Not Available")) {
            b.setVisibility(View.GONE);
        } else {
            if (accType.equalsIgnoreCase("CREDIT_CARD_LOAN") || accType.equalsIgnoreCase("TIERED_LOAN") || accType.equalsIgnoreCase("LOAN")) {
                b.setText(R.string.PayNow_Text);
            } else {
                b.setText(R.string.TransferMoney_Text);
            }
            b.setOnClickListener(new TransferClickListener(this));
        }

        // The header sits at list position 0, which openCheckImage offsets by one; the footer is
        // added as not selectable, so it does not act as a clickable item.
        transactionListView.addHeaderView(header);
        View footer = inflater.inflate(R.layout.account_history_footer, null);
        transactionListView.addFooterView(footer, null, false);
        progressBar = (ProgressBar) findViewSafe(R.id.transactionPBar);
    }

    /**
     * Request more history
     */
    public final void requestMoreHistory() {
        // This check still allows 179 while hasMoreHistory stops at 179; in the normal 30-day
        // steps the last request starts from 150.
        if (getDaysRange() <= 179) {
            if (getHostIntent() != null) {
                Bundle extras = getHostIntent().getExtras();
                String accountId = extras.getString("Account identifier") != null ? extras.getString("Account identifier") : "";

                // Window example: with daysRange 60, toDate is 60 days before now and fromDate 29
                // days earlier, 89 days back, which spans 30 days inclusive.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -getDaysRange());

                Date toDate = cal.getTime();

                cal.add(Calendar.DAY_OF_YEAR, -29);
                Date fromDate = cal.getTime();

                // The range grows before the request is sent, so 60 becomes 90 for the next
                // window; canShowPendingError takes the 30 back when pending request 1003 fails.
                setDaysRange(getDaysRange() + 30);

                String startDtStr = DateFormatter.formatIsoDate(fromDate);
                String endDtStr = DateFormatter.formatIsoDate(toDate);
                TransactionHistoryInfoObj transHistInfo = new TransactionHistoryInfoObj();
                transHistInfo.setAccountId(accountId);
                transHistInfo.setUserId(AppState.getInstance().username);
                transHistInfo.setStartDate(startDtStr);
                transHistInfo.setEndDate(endDtStr);

                // showPendingError returns true here, so the scroll listener is removed once this
                // request brings daysRange to 179 or more, for example going from 150 to 180.
                if (showPendingError() && getDaysRange() >= 179) {
                    setScrollListenerEnabled(false);
                }
                loadingHistory = true;

                sendHistoryRequest(transHistInfo);
            }
        }
    }

    @Override
    public void onPendingRefresh() {
        // Runs after each history request completes; j records the list size before the append, or
        // -1 when there is no list.
        List<HistoryItem> transactions = null;

        /**
         * Retrieve transaction history
         */
        TransactionHistoryContainer dc = (TransactionHistoryContainer) AppState.getInstance().getDataContainer(TransactionHistoryContainer.class.getName());
        if (dc != null) {
            int j = -1;
            if (getHistoryList() != null) {
                j = getHistoryList().size();
            }
            transactions = dc.getTransactionList();
            appendTransactions(transactions);

            // With no check list, the container's check list is taken as it is; otherwise the
            // positions from the old size to the end of the newly sorted list are scanned, and
            // items with check images are added.
            if (getTransactions() == null) {
                setTransactions(dc.getCheckTransactionList());
            } else if (getHistoryList() != null) {
                for (int i = j; i < getHistoryList().size(); i++) {
                    HistoryItem item = getHistoryList().get(i);
                    if (item.hasCheckImage()) {
                        getTransactions().add(item);
                    }
                }
            }
        }
        progressBar.setVisibility(View.INVISIBLE);
        // History is shown if this window brought items or the range is used up; an empty window
        // with range left asks for the next one at once, so empty months are skipped one request
        // at a time.
        if ((transactions != null && transactions.size() > 0) || getDaysRange() >= 179) {
            showHistory();
        } else {
            requestMoreHistory();
        }
        loadingHistory = false;
    }

    public boolean showPendingError() {
        return true;
    }

    /**
     * Only disabling has an effect; passing true leaves the current scroll listener as it is.
     */
    public void setScrollListenerEnabled(boolean enable) {
        if (!enable) {
            transactionListView.setOnScrollListener(null);
        }
    }

    /**
     * The progress bar is shown here and hidden again in onPendingRefresh.
     */
    public void sendHistoryRequest(TransactionHistoryInfoObj transHistInfo) {
        progressBar.setVisibility(View.VISIBLE);
        startRequest((BaseInfoObj) transHistInfo);
    }

    @Override
    public final void showLoadingDialog() {
    }

    /**
     * Every completed request goes straight to onPendingRefresh, which handles the history reply.
     */
    @Override
    public final void onRequestCompleted() {
        AppUtils.checkLoggingEnabled();
        onPendingRefresh();
    }

    /**
     * For pending request 1003 the 30 days added by requestMoreHistory are taken back, so 90
     * returns to 60 and the same window is asked for next time; it returns false in every case.
     */
    @Override
    public final boolean canShowPendingError() {
        if (AppState.getInstance().pendingRequest == 1003) {
            if (getDaysRange() > 0) {
                setDaysRange(getDaysRange() - 30);
            }
        }
        return false;
    }

    /**
     * @param histItems List of history items
     */
    public final void appendTransactions(List<HistoryItem> histItems) {
        // A null batch or a null list is ignored; the merged list is re-sorted by HistoryItem's
        // natural order, so items from older windows fall into place rather than only being added
        // at the end.
        if (histItems != null) {
            if (getHistoryList() != null) {
                setLoadedCount(getHistoryList().size());
                getHistoryList().addAll(histItems);
                Collections.sort(getHistoryList());
            }
        }
    }

    @Override
    public void onNavigateAway() {
        // Leaving the screen drops the shared history list, the loaded count and the stored
        // container, so a later restore starts from an empty list.
        AccountsHistoryFragment.historyList = null;

        setLoadedCount(0);

        AppState.getInstance().removeDataContainer(TransactionHistoryContainer.class.getName());

        super.onNavigateAway();
    }

    /**
     * Transaction image click
     * When a transaction is clicked check to see if it's associated with
     * an image, and open the image if it is.
     */

    public void openCheckImage(int pos) {
        // pos is a list view position with the header at 0, so the history index is pos - 1.
        // Example: with 5 items, pos 1 opens index 0, any pos above 5 is treated as 5, the last
        // item, and pos 0 does nothing.
        int itemCount = getHistoryList().size();
        if (pos > itemCount) {
            pos = itemCount;
        }
        if (pos > 0) {
            if (getHistoryList() != null) {
                HistoryItem tempItem = getHistoryList().get(pos - 1);
                if (tempItem.hasCheckImage()) {
                    // The whole check list goes to AppState, and KEY_POSITON carries this item's
                    // index in that list, which is -1 if the item is not in it.
                    AppState.getInstance().historyItems = getTransactions();
                    Bundle b = getHostIntent().getExtras();
                    String accountId = b.getString("Account identifier") != null ? b.getString("Account identifier") : "";
                    String acctType = b.getString("Acc Type") != null ? b.getString("Acc Type") : "";

                    HistoryItem item = getHistoryList().get(pos - 1);

                    Intent intent = new Intent(getHostContext(), CheckImageDisplayActivity.class);
                    intent.putExtra("Account identifier", accountId);
                    intent.putExtra("Acc Type", acctType);
                    intent.putExtra("KEY_POSITON", getTransactions().indexOf(item));

                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parents, View view, int pos, long id) {
        // Every click goes through openCheckImage, which ignores the header position and rows
        // without a check image.
        openCheckImage(pos);
    }

    public List<HistoryItem> getHistoryList() {
        return historyList;
    }


    public int getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(int loadedCount) {
    	AccountsHistoryFragment.loadedCount = loadedCount;
    }
}
