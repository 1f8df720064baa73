/*
 * Shows one account's transaction history in a tablet layout: a header with the account name,
 * balances, loan or credit-card fields and overdraft details, then a list sortable by four
 * columns, a "more transactions" footer and left/right spinners for moving between accounts.
 * loadHistory builds the header and posts a delayed load or restore. refreshHistory then either
 * reuses cached items from the shared TransactionCache or sends a request, and the responses come
 * back through onRequestSuccess, onPendingRefresh and onRequestError. historyItems,
 * checkHistoryItems, accounts, accountIndex and the static sortDirection are shared by these
 * paths. onCreateView must run before loadHistory, because every view lookup goes through
 * contentView.
 */
package com.banking.tab.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.CheckImageDisplayActivity;
import com.banking.activities.fragment.AccountsHistoryFragment;
import com.banking.config.UserConfigLookup;
import com.banking.listeners.FragmentCallback;
import com.banking.listeners.ProgressListener;
import com.banking.listeners.ViewClickListener;
import com.banking.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.TransactionHistoryContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.model.request.beans.TransactionHistoryInfoObj;
import com.banking.session2.AppState;
import com.banking.adapters.NoDataAdapter;
import com.banking.tab.adapters.TransactionHistoryAdapter;
import com.banking.tab.listeners.TabPageListener;
import com.banking.tab.components.TransactionCache;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.banking.utils.PreferenceStore;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The View Controller for displaying Account Transaction History.
 */
public final class TransactionDetailsFragment extends AccountsHistoryFragment implements ViewClickListener
{

    /** Column currently sorted for. */
    private int sortColumnIndex = 0;

    int lastSortIndex = 0;

    int lastSortOrder = 0;

    /** Sort order currently in effect; toggles between 1 and 0. */
    static int sortDirection = 1;

    /** Scroll position in the transaction list. */
    int listScrollPosition = 0;

    /** Current account being loaded. */
    private Account currentAccount;

    /**
     * Filtered account list read from the AccountDetailsDataContainer in loadHistory; accountIndex
     * indexes into it. It stays null when no container is registered, and the header and refresh
     * code then skip their account-specific work.
     */
    List<Account> accounts;

    /** Index of the current account being viewed. */
    public int accountIndex;

    /** Footer text. */
    private TextView footerText;

    /** Progress bar component displayed while transaction history is loading. */
    private LinearLayout progressLayout;

    /** Arrow used to indicate sort columns. */
    private ImageView sortArrow;

    /** Spinner (arrow) on the left. */
    private ImageView leftSpinner;

    /** Spinner (arrow) on the right. */
    private ImageView rightSpinner;

    /**
     * Header of the running-balance column; it is shown only in landscape when at least one loaded
     * item carries a running balance.
     */
    private LinearLayout balanceHeaderLayout;

    /** Adapter for rendering account transaction history. */
    TransactionHistoryAdapter tabletHistoryAdapter;

    /**
     * True when at least one loaded item has a non-empty running balance (see
     * updateRunningBalanceColumn); it is saved and restored with the instance state.
     */
    private boolean runningBalanceAvailable;

    /**
     * Backing list for the adapter built in showHistory. Because it is final, it is always cleared
     * and refilled in place and never replaced.
     */
    private final List<HistoryItem> historyItems = new ArrayList<HistoryItem>();

    /**
     * Check transactions taken from the cached container. sortHistory sorts it with the same
     * comparator as the visible list, so the check viewer receives it in the displayed order.
     */
    private List<HistoryItem> checkHistoryItems = new ArrayList<HistoryItem>();
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#getHistoryList() */
    @Override
    public List<HistoryItem> getHistoryList()
    {
        return historyItems;
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#setDaysRange(int) */
    @Override
    public void setDaysRange(int days)
    {
        daysVisible = days;
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#getDaysRange() */
    @Override
    public int getDaysRange()
    {
        return daysVisible;
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#getLoadedCount() */
    @Override
    public int getLoadedCount()
    {
        return historyCount;
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#setLoadedCount(int) */
    @Override
    public void setLoadedCount(int count)
    {
        historyCount = count;
    }

    /**If the history request is pending */
    private boolean requestPending = false;

    /**
     * Shared TransactionCache singleton. loadHistory sets this fragment as its request holder, and
     * sendHistoryRequest and onResume register it as the listener for the current account
     * identifier.
     */
    TransactionCache historyComponent;

    /**
     * Number of items loaded so far; it is saved across instance state, and onPendingRefresh
     * positions the list at this index after a reload.
     */
    private int historyCount = 0;

    /** Number of days with history */
    private int daysVisible = 30;

    /**
     * Bundle key under which requestPending is saved and restored.
     */
    private final String requestStateKey = "KEY_REQ_STATE";

    /**
     * Session singleton whose timer is restarted on each history response, whether it succeeded or
     * failed.
     */
    private final SessionManager refreshHelper = SessionManager.getInstance();

    /**
     * Last check-image view that was tapped; onResume resets its background to transparent.
     */
    private View selectedCheckView;

    /**
     * Receives the spinner taps. onClick calls it without a null check, so the host must assign it
     * before the spinners can be clicked.
     */
    public ProgressListener historyNavigationListener;

    /**
     * Static, so every instance shares it; loadHistory posts its delayed load and restore
     * runnables here.
     */
    private static Handler postHandler = new Handler();

    /**
     * Built with this fragment and attached to the list in showHistory.
     */
    private final AbsListView.OnScrollListener scrollListener = new AccountListScrollListener(this);
    
    /**
     * Set only when the host activity implements TabPageListener; otherwise null, which is why
     * every use is null-checked.
     */
    private TabPageListener activityCallback;

    /** Orders pending items before posted ones. */
    static int comparePendingState(HistoryItem first, HistoryItem second)
    {
        // Returns -1 when only the first item is pending, 1 when only the second is, and 0 when
        // both share a state; pending items therefore come first, for example (pending, posted)
        // gives -1.
        return first.isPending() == second.isPending() ? 0 : first.isPending() && !second.isPending() ? -1 : 1;
    }

    /** Builds the description text of an item, followed by its memo if present. */
    static String buildDescription(HistoryItem item)
    {
        // A description or memo that equals the text "null" in any case is skipped, as is an empty
        // memo. For example, description "Coffee" with memo "Latte" gives "Coffee / Latte", and a
        // null description with memo "Latte" gives " / Latte".
        StringBuffer buffer = new StringBuffer();
        if (item.getDescription() != null && !item.getDescription().equalsIgnoreCase("null"))
        {
            buffer.append(item.getDescription());
        }
        if (item.getMemo() != null && !item.getMemo().equalsIgnoreCase("null") && item.getMemo().length() != 0)
        {
            buffer.append(" / " + item.getMemo());
        }
        return buffer.toString();
    }

    /**
     * setLoadingState is private, so this static entry lets code that holds a fragment reference
     * switch the footer into its loading state.
     */
    static void showLoadingState(TransactionDetailsFragment fragment)
    {
        fragment.setLoadingState(true);
    }

    /**
     * Sets the inherited detailsShown flag, which loadHistory reads to decide between showing the
     * details button and showing the details panel directly.
     */
    static boolean markDetailShown(TransactionDetailsFragment fragment)
    {
        fragment.detailsShown = true;
        return true;
    }
    
    /** @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle) */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The callback is captured only when the host implements TabPageListener; loadHistory uses
        // it to reset the action bar when there is a single account.
        FragmentActivity activity = getActivity();
        if(activity instanceof TabPageListener)
        {
            activityCallback = (TabPageListener)activity;
        }
        
        /* Get the inflater from the container */
        LayoutInflater newInflater = cloneInflaterWithFactory(inflater);

        // Inflated with no parent, so the view is not attached here; the framework attaches the
        // returned view. Storing it in contentView is what lets findViewSafe search this layout
        // first.
        contentView = newInflater.inflate(R.layout.transaction_details_layout_tab, null);

        return contentView;
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#getTransactions() */
    @Override
    public List<HistoryItem> getTransactions()
    {
        return checkHistoryItems;
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#setTransactions(java.util.List) */
    @Override
    public void setTransactions(List<HistoryItem> transactions)
    {
        // Replaces the reference outright, so later sorting and clearing in this class act on the
        // list passed in here.
        checkHistoryItems = transactions;
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#loadHistory(android.os.Bundle) */
    @Override
    public void loadHistory(final Bundle savedInstanceState)
    {
        resetHistoryState(savedInstanceState);

        if (savedInstanceState == null)
        {
            // The fresh-start path resets only the static direction, since a static value would
            // otherwise carry over from an earlier instance; sortColumnIndex already starts at 0
            // on a new instance.
            sortDirection = 1;
        } 
        else
        {
            // On restore the index comes from the fragment arguments, with -1 as the default,
            // which skips the whole header block below. On a fresh start accountIndex keeps
            // whatever value was assigned before this call.
            accountIndex = getArguments().getInt("KEY_LOADED_ACCOUNT_INDEX", -1);
            
            // These keys must match the ones written in onSaveInstanceState, or the values
            // silently fall back to their defaults.
            sortColumnIndex = savedInstanceState.getInt("Current Sorted Column Index", 0);
            runningBalanceAvailable = savedInstanceState.getBoolean("RUNNING_BALANCE_AVAILABILITY");
            requestPending = savedInstanceState.getBoolean(requestStateKey);
            historyCount = savedInstanceState.getInt("KEY_TOTAL_HISTORY_COUNT");
            daysVisible = savedInstanceState.getInt("KEY_DAY_TO_VISIBLE");
        }
        
        // If no account container is registered, accounts stays null; the header is then left as
        // inflated, and refreshHistory skips the account lookup.
        AccountDetailsDataContainer container =
            (AccountDetailsDataContainer)AppState.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        if(container != null)
        {
            accounts = container.getFilteredList();
        }
        
        historyComponent = TransactionCache.getInstance();
        // Makes this fragment the cache's current request holder; onNavigateAway clears this
        // again.
        historyComponent.request = this;
        leftSpinner = (ImageView)findViewSafe(R.id.historySpinnerLeft);
        rightSpinner = (ImageView)findViewSafe(R.id.historySpinnerRight);

        LinearLayout historyHeaderLayout = (LinearLayout)findViewSafe(R.id.dateHeaderLayout);
        LinearLayout depositHeaderLayout = (LinearLayout)findViewSafe(R.id.depositHeaderLayout);
        LinearLayout withdrawHeaderLayout = (LinearLayout)findViewSafe(R.id.withdrawalHeaderLayout);

        balanceHeaderLayout = (LinearLayout)findViewSafe(R.id.balanceHeaderLayout);

        RelativeLayout descriptionHeaderLayout = (RelativeLayout)findViewSafe(R.id.descriptionHeaderLayout);

        // All four column headers and both spinners route to onClick, which maps each view id to a
        // column index or a navigation direction.
        historyHeaderLayout.setOnClickListener(this);
        depositHeaderLayout.setOnClickListener(this);
        withdrawHeaderLayout.setOnClickListener(this);
        descriptionHeaderLayout.setOnClickListener(this);
        leftSpinner.setOnClickListener(this);
        rightSpinner.setOnClickListener(this);

        progressLayout = (LinearLayout)findViewSafe(R.id.progressLayout);
        View accountHeader = contentView;

        // Three guards must all pass: a valid index, a loaded list and an index within the list's
        // size. If any fails, the header keeps its inflated defaults.
        if (accountIndex != -1)
        {
            if (accounts != null)
            {
                if (accounts.size() > accountIndex)
                {
                    Account accountDetailItem = accounts.get(accountIndex);

                    String accountClassification = accountDetailItem.getCategory();

                    String productName = accountDetailItem.getAccountType();

                    String nickName = accountDetailItem.getNickName();
                    // An empty nickname falls back to the account description.
                    if (TextUtils.isEmpty(nickName))
                    {
                        nickName = accountDetailItem.getDescription();
                    }

                    // The header text is the nickname, a space, then the number. When there is a
                    // primary member number, non-loan accounts that have a holder name use the
                    // holder-name joint format and all others use the plain joint format; without
                    // a member number only the account number is formatted.
                    StringBuilder accountNumber = new StringBuilder();
                    accountNumber.append(nickName).append(" ");
                    if (accountDetailItem.getDisplayPrimaryMemberNumber() != null && accountDetailItem.getDisplayPrimaryMemberNumber().length() > 0)
                    {
                        if(accountDetailItem.getAccountCategoryEnum()!=Account.AccountCategoryEnum.LOAN && accountDetailItem.getPrimaryHolderName() != null
                            && accountDetailItem.getPrimaryHolderName().length()>0)
                        {
                            accountNumber.append(AppUtils.getFormattedString(R.string.formattedJointAccNoWHolderName, 
                                accountDetailItem.getPrimaryHolderName(), accountDetailItem.getDisplayPrimaryMemberNumber(), accountDetailItem.getDisplayAccNumber()));
                        }
                        else
                        {
                            accountNumber.append(AppUtils.getFormattedString(R.string.formattedJointAccNo, accountDetailItem.getDisplayPrimaryMemberNumber(), accountDetailItem
                                .getDisplayAccNumber()));
                        }
                    }
                    else
                    {
                        accountNumber.append(AppUtils.getFormattedString(R.string.formattedAccountNumber, accountDetailItem.getDisplayAccNumber()));
                    }

                    TextView accountText = (TextView) accountHeader.findViewById(R.id.account_nick_name);

                    accountText.setText(accountNumber.toString());

                    /* Start Update Balance Amount */
                    String availableBalance = accountDetailItem.getAvailableBalance();
                    String currentBalance = accountDetailItem.getCurrentBalance();


                    // The has* flags decide which rows are visible, rather than the balance
                    // strings themselves.
                    boolean availableVisibile = accountDetailItem.hasAvailableBalance();
                    boolean currentVisibile = accountDetailItem.hasCurrentBalance();

                    /* These views are part of the balance layout */
                    View balanceView = accountHeader.findViewById(R.id.account_info);

                    if (currentVisibile)
                    {
                        TextView currentBalanceAmtTxt = (TextView) balanceView.findViewById(R.id.current_balance_amount);

                        currentBalanceAmtTxt.setText(AppUtils.formatCurrency(currentBalance));
                        // The content description carries the spoken form of the amount, while the
                        // text shows the currency-formatted form.
                        balanceView.findViewById(R.id.current_balance_amount).setContentDescription(AmountFormatter.format(currentBalance));
                    }
                    else
                    {
                        balanceView.findViewById(R.id.current_balance_row).setVisibility(View.GONE);
                    }

                    if (availableVisibile)
                    {
                        TextView availableBalanceAmtTxt = (TextView) balanceView.findViewById(R.id.available_balance_amount);
                        availableBalanceAmtTxt.setText(AppUtils.formatCurrency(availableBalance));
                        
                        availableBalanceAmtTxt.setContentDescription(AmountFormatter.format(availableBalance));
                        // When the current balance row is hidden, the available balance is raised
                        // to the primary balance text size so it becomes the main figure.
                        if (!currentVisibile)
                        {
                            availableBalanceAmtTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.acct_trxn_primary_balance_text_size));
                        }
                    }
                    else
                    {
                        balanceView.findViewById(R.id.available_balance_row).setVisibility(View.GONE);
                    }

                    /* End Update Balance Amount */

                    /*
                     * Start Credit and Loan Account Header
                     */
                    if (productName != null && productName.equalsIgnoreCase("CREDIT_CARD_LOAN"))
                    {
                        // Credit cards are detected by product name and checked before the loan
                        // test on category, so an account matching both gets only the credit-card
                        // header.
                        View creditCardView = accountHeader.findViewById(R.id.account_credit_header);
                        creditCardView.setVisibility(View.VISIBLE);

                        /* Show amountDue if present */
                        String nextPaymentValue = accountDetailItem.getNextPayment();

                        String dueDateValue = accountDetailItem.getDueDate();

                        String lastStatementBalanceValue = accountDetailItem.getLastStateMentBal();

                        // A null value and an empty value both hide the row.
                        if (nextPaymentValue != null && !TextUtils.isEmpty(nextPaymentValue))
                        {
                            TextView credit_dueAmountTxt = (TextView) creditCardView.findViewById(R.id.credit_nextPaymentAmount_amount);

                            credit_dueAmountTxt.setText(AppUtils.formatCurrency(nextPaymentValue));

                            credit_dueAmountTxt.setContentDescription(AmountFormatter.format(nextPaymentValue));
                        }
                        else
                        {
                            creditCardView.findViewById(R.id.credit_amountDue_row).setVisibility(RelativeLayout.GONE);
                        }

                        /* Show dueDate if present */

                        if (dueDateValue != null && !TextUtils.isEmpty(dueDateValue))
                        {
                            TextView dueDateText = (TextView) creditCardView.findViewById(R.id.creditDue_date);
                            // The short "MMM d" form is displayed, and the longer "MMMM d - EEEE"
                            // form is used as the spoken content description.
                            dueDateText.setText(DateFormatter.convertDate(dueDateValue, "MMM d"));
                            dueDateText.setContentDescription(DateFormatter.convertDate(dueDateValue, "MMMM d - EEEE"));
                        }
                        else
                        {
                            creditCardView.findViewById(R.id.credit_dueDate_row).setVisibility(RelativeLayout.GONE);
                        }

                        /*
                         * Show lastStatementBalance if present
                         */
                        if (lastStatementBalanceValue != null && !TextUtils.isEmpty(lastStatementBalanceValue))
                        {
                            TextView lastStatementBalanceText = (TextView) creditCardView.findViewById(R.id.credit_lastStatementBalance_amount);
                            lastStatementBalanceText.setText(AppUtils.formatCurrency(lastStatementBalanceValue));

                            lastStatementBalanceText.setContentDescription(AmountFormatter.format(lastStatementBalanceValue));
                        }
                        else
                        {
                            creditCardView.findViewById(R.id.credit_statementBalance_row).setVisibility(RelativeLayout.GONE);
                        }
                        /* Show payOffAmount if present */
                        String payOffAmountValue = accountDetailItem.getPayOffAmount();

                        AccountsConfiguration configDVO = (AccountsConfiguration) UserConfigLookup
                            .getUserConfiguration(AccountsConfiguration.class);
                        // The payoff row can be suppressed by user configuration listing
                        // "payOffAmount" among its suppressed fields.
                        boolean showPayoff = !configDVO.getSuppressedFields().contains("payOffAmount");

                        // Payoff is shown only when it is non-empty, not suppressed and not zero.
                        // Zero is detected by comparing formatted text, so any value that formats
                        // the same as 0.00 counts as zero.
                        if (!TextUtils.isEmpty(payOffAmountValue)
                            && !AppUtils.formatCurrency(payOffAmountValue).equals(AppUtils.formatCurrency("0.00")) && showPayoff)
                        {

                            TextView payOffamount = (TextView) creditCardView.findViewById(R.id.loan_paycredit_off);
                            payOffamount.setText(AppUtils.formatCurrency(payOffAmountValue));
                        }
                        else
                        {
                            creditCardView.findViewById(R.id.loan_payoffcredit_row).setVisibility(RelativeLayout.GONE);
                        }
                    }
                    /* End Credit Card Header */

                    else if (accountClassification != null
                        && (accountClassification.equalsIgnoreCase("TIERED_LOAN") || 
                            accountClassification.equalsIgnoreCase("LOAN")))
                    {

                        // Loan header, used for accounts whose category is TIERED_LOAN or LOAN in
                        // any case, provided the credit-card test above failed.
                        View accountLoanHeader = accountHeader.findViewById(R.id.account_loan_header);
                        accountLoanHeader.setVisibility(View.VISIBLE);

                        /* Show amountDue if present */
                        String amountDueValue = accountDetailItem.getNextPayment();
                        if (amountDueValue != null && !TextUtils.isEmpty(amountDueValue))

                        {
                            TextView amountDueText = (TextView) accountLoanHeader.findViewById(R.id.loan_nextPaymentAmount_amount);
                            amountDueText.setText(AppUtils.formatCurrency(amountDueValue));

                            amountDueText.setContentDescription(AmountFormatter.format(amountDueValue));
                        }
                        else
                        {
                            accountLoanHeader.findViewById(R.id.loan_amountDue_row).setVisibility(RelativeLayout.GONE);
                        }

                        /* Show dueDate if present */
                        String dueDateValue = accountDetailItem.getDueDate();
                        if (dueDateValue != null && !TextUtils.isEmpty(dueDateValue))
                        {
                            TextView dueDateText = (TextView) accountLoanHeader.findViewById(R.id.loan_due_date);
                            dueDateText.setText(DateFormatter.convertDate(dueDateValue, "MMM d"));
                            dueDateText.setContentDescription(DateFormatter.convertDate(dueDateValue, "MMMM d - EEEE"));
                        }
                        else
                        {
                            accountLoanHeader.findViewById(R.id.loan_dueDate_row).setVisibility(RelativeLayout.GONE);
                        }

                        /* Show payOffAmount if present */
                        String payOffAmountValue = accountDetailItem.getPayOffAmount();
                        AccountsConfiguration configDVO = (AccountsConfiguration) UserConfigLookup
                            .getUserConfiguration(AccountsConfiguration.class);
                        boolean showPayoff = !configDVO.getSuppressedFields().contains("payOffAmount");
                        if (!TextUtils.isEmpty(payOffAmountValue)
                            && !AppUtils.formatCurrency(payOffAmountValue).equals(AppUtils.formatCurrency("0.00")) && showPayoff)
                        {

                            TextView payOffamount = (TextView) accountLoanHeader.findViewById(R.id.loan_pay_off);
                            payOffamount.setText(AppUtils.formatCurrency(payOffAmountValue));
                        }
                        else
                        {
                            accountLoanHeader.findViewById(R.id.loan_payoff_row).setVisibility(RelativeLayout.GONE);
                        }

                    }

                    /* Show detailed info if present */

                    View detailedView = accountHeader.findViewById(R.id.additional_details);

                    String limitAmount = accountDetailItem.getOverdraftLimit();

                    String balanceAmount = accountDetailItem.getOverdraftBalance();
                    String overDraftAccountNumber = accountDetailItem.getDisplayOverdraftAccount();

                    boolean isLimitAmountPresent = accountDetailItem.hasOverdraftLimit();

                    boolean isBalanceAmountPresent = accountDetailItem.hasOverdraftBalance();

                    boolean isAccountNumberPresent = accountDetailItem.hasDisplayOverdraftAccount();

                    // Keeps the flag's value from before this pass, so the code below can tell
                    // whether this pass was the one that turned it on.
                    boolean tmpDetailShown = detailsShown;

                    if (isLimitAmountPresent || isBalanceAmountPresent || isAccountNumberPresent)
                    {

                        {
                            AccountsConfiguration configDVO = (AccountsConfiguration) UserConfigLookup
                                .getUserConfiguration(AccountsConfiguration.class);

                            // The suppressed-field list is turned into its string form and
                            // searched with contains, so each check below is a substring test on
                            // that text.
                            String supportedfields = configDVO.getSuppressedFields().toString();

                            if (isLimitAmountPresent && !supportedfields.contains("overdraftLimit"))
                            {
                                TextView limitAmountText = (TextView) detailedView.findViewById(R.id.overdraft_limit_amount);
                                limitAmountText.setText(AppUtils.formatCurrency(limitAmount));

                                limitAmountText.setContentDescription(AmountFormatter.format(limitAmount));
                                detailsShown = true;
                            }
                            else
                            {
                                detailedView.findViewById(R.id.overdraft_limit_row).setVisibility(RelativeLayout.GONE);

                            }

                            if (isBalanceAmountPresent && !supportedfields.contains("overdraftAvailableAmount"))
                            {

                                TextView limitbalanceText = (TextView) detailedView.findViewById(R.id.overdraft_balance_amount);
                                limitbalanceText.setText(AppUtils.formatCurrency(balanceAmount));

                                limitbalanceText.setContentDescription(AmountFormatter.format(balanceAmount));
                                detailsShown = true;
                            }
                            else
                            {
                                detailedView.findViewById(R.id.overdraft_balance_row).setVisibility(RelativeLayout.GONE);

                            }

                            if (isAccountNumberPresent && !supportedfields.contains("overdraftAccountNum"))
                            {

                                TextView accountNumberText = (TextView) detailedView.findViewById(R.id.overdraft_account_num);
                                accountNumberText.setText(overDraftAccountNumber);
                                detailsShown = true;
                            }
                            else
                            {
                                detailedView.findViewById(R.id.overdraft_account_row).setVisibility(RelativeLayout.GONE);

                            }
                            View detailViewButton = accountHeader.findViewById(R.id.details_tab);

                            // The details button appears only when this pass turned detailsShown
                            // from false to true. If details were already marked shown, or no row
                            // was filled, the button is hidden and the details panel is shown
                            // directly.
                            if (detailsShown && !tmpDetailShown)
                            {
                                detailViewButton.setVisibility(RelativeLayout.VISIBLE);
                                detailViewButton.setOnClickListener(new ShowDetailsClickListener(this));
                            }
                            else
                            {
                                detailViewButton.setVisibility(RelativeLayout.GONE);
                                detailedView.setVisibility(RelativeLayout.VISIBLE);
                            }

                        }
                    }

                    // For loans the deposit and withdrawal headers are relabelled as credit and
                    // charge, and the deposit header is made visible and clickable.
                    if (accountDetailItem.getAccountCategoryEnum() == Account.AccountCategoryEnum.LOAN)
                    {
                        TextView depositViewTxt = (TextView)findViewSafe(R.id.depositView);
                        depositViewTxt.setText(R.string.CreditHeader);
                        TextView withdrawViewTxt = (TextView)findViewSafe(R.id.withdrawalView);                        
                        withdrawViewTxt.setText(R.string.Charge);
                        LinearLayout depositLayout = (LinearLayout)findViewSafe(R.id.depositHeaderLayout);
                        depositLayout.setVisibility(View.VISIBLE);
                        depositLayout.setClickable(true);
                    }
                }
            }
        }

        if (savedInstanceState == null)
        {
            // On a fresh start the list loads only when the host intent asks for it and names this
            // fragment's account index. For example, intent index 2 with accountIndex 2 loads,
            // while accountIndex 1 does nothing.
            if (getHostIntent().hasExtra("KEY_LOAD_TRANSACTION_LIST"))
            {

                if (getHostIntent().hasExtra("Current Account Index"))
                {
                    Bundle extras = getHostIntent().getExtras();
                    int accIdx = extras.getInt("Current Account Index", -1);
    
                    if (accIdx == accountIndex)
                    {
                        // The load runs after a 1000 ms delay on the shared handler. The intent
                        // extra and the argument are then removed so that a later call does not
                        // load again.
                        postHandler.postDelayed(new LoadTransactionListRunnable(this), 1000);
                        getHostIntent().removeExtra("KEY_LOAD_TRANSACTION_LIST");
                        Bundle baseData = getArguments();
                        baseData.remove("KEY_FRAGMENT_LOAD_LIST");
                    }
                }
            }
        }
        else 
        {
            // A restored fragment always schedules a history restore after the same 1000 ms delay.
            postHandler.postDelayed(new RestoreHistoryRunnable(this), 1000);
        }
        
        updateSpinners();
        // With exactly one account the action bar is reset through the host callback, when one is
        // present.
        if(accounts!=null && accounts.size() == 1)
        {
            if(this.activityCallback != null)
            {
                this.activityCallback.resetActionBar();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState)
    {
        // These keys mirror the ones read in loadHistory. sortDirection is static and is not
        // saved, and the account index comes back from the arguments instead.
        savedInstanceState.putInt("Current Sorted Column Index", sortColumnIndex);
        savedInstanceState.putBoolean("RUNNING_BALANCE_AVAILABILITY", runningBalanceAvailable);
        savedInstanceState.putInt("KEY_DAY_TO_VISIBLE", daysVisible);
        savedInstanceState.putInt("KEY_TOTAL_HISTORY_COUNT", historyCount);
        savedInstanceState.putBoolean(requestStateKey, requestPending);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void updateBalanceHeader()
    {
        if(balanceHeaderLayout!=null)
        {
            // Both visible branches have the same effect, so the header is visible whenever
            // running balances exist in landscape, whatever the sort column, and is gone
            // otherwise.
            if(runningBalanceAvailable && AppUtils.isLandscape() && sortColumnIndex == 0)
            {
                balanceHeaderLayout.setVisibility(View.VISIBLE);
            }
            else if(runningBalanceAvailable && AppUtils.isLandscape() && sortColumnIndex != 0)
            {
                balanceHeaderLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                balanceHeaderLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Shows transaction history.
     * 
     * @param requestHistory
     *            true to request transaction history data
     */
    public void refreshHistory(final boolean requestHistory)
    {
        if(requestHistory)
        {
            // A forced request returns the sort to the date column with direction 1 before
            // reloading.
            sortColumnIndex = 0;
            sortDirection = 1;
        }
        
        if (accountIndex != -1)
        {
            if (accounts != null)
            {
                if (accounts.size() > accountIndex)
                {
                    Account account = accounts.get(accountIndex);
                    currentAccount = account;

                    // Only accounts with history enabled and no external broker use the cache or
                    // the server; any other account falls to the branch that clears both lists.
                    if (account.isHistoryEnabled() && account.getExternalBroker() == null)
                    {
                        boolean start;

                        // The cache is read when the list is empty or a reload is forced;
                        // otherwise the items already loaded are kept and start is true.
                        if ((historyItems == null || historyItems.size() <= 0 || requestHistory)
                            && account.isHistoryEnabled() && account.getExternalBroker() == null)
                        {
                            // The cache is keyed by account identifier. A null result means
                            // nothing is cached yet, which leads to a new server request below.
                            TransactionHistoryContainer historyContainer =
                                (TransactionHistoryContainer) historyComponent.getTransactionHistory(account.getAcctIdentifier());

                            if (historyContainer != null && historyItems != null)
                            {
                                historyItems.clear();

                                appendTransactions(historyContainer.getTransactionList());
                                
                                if(checkHistoryItems != null && historyContainer.getCheckTransactionList() != null)
                                {
                                    checkHistoryItems.clear();
                                    checkHistoryItems.addAll(historyContainer.getCheckTransactionList());
                                }
                                
                                // The visible day range only grows from the cached data. For
                                // example, 30 becomes 60 when the container spans 60 days, but 90
                                // stays 90 when it spans 60.
                                if (daysVisible < historyContainer.getDaysDifference())
                                {
                                    daysVisible = historyContainer.getDaysDifference();
                                }

                                start = true;
                            }
                            else 
                            {
                                start = false;
                            }
                        }
                        else
                        {
                            start = true;
                        }

                        if (start)
                        {
                            progressLayout.setVisibility(ProgressBar.GONE);
                            transactionListView.setVisibility(View.VISIBLE);
                            // The footer reflects whether the cache is still loading this account,
                            // so a reused list can still show the loading state.
                            if(historyComponent.isLoading(account.getAcctIdentifier()))
                            {
                                setLoadingState(true);
                            }
                            else
                            {
                                setLoadingState(false);
                            }
                        }
                        else
                        {

                            // The list is hidden behind the progress layout until the response
                            // arrives.
                            progressLayout.setVisibility(ProgressBar.VISIBLE);
                            transactionListView.setVisibility(View.GONE);

                            String accountId = account.getAcctIdentifier();

                            Calendar calendar = Calendar.getInstance();
                            // The start date is 29 days before today, so including today the
                            // request covers 30 days, matching the default daysVisible.
                            calendar.add(Calendar.DAY_OF_YEAR, -29);
                            Date date = calendar.getTime();

                            TransactionHistoryInfoObj obj = new TransactionHistoryInfoObj();
                            obj.setAccountId(accountId);
                            obj.setUserId(AppState.getInstance().username);
                            obj.setStartDate(DateFormatter.formatIsoDate(date));
                            sendHistoryRequest(obj);
                        }
                    }
                    else
                    {
                        // Do not perform Server call.
                        historyItems.clear();
                        // Without a server call both lists are emptied, so showHistory below shows
                        // the history-disabled or broker message.
                        checkHistoryItems.clear();

                        progressLayout.setVisibility(ProgressBar.GONE);
                        transactionListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // This always runs, even right after a request is sent; with empty lists it shows the
        // empty-state message in the meantime.
        showHistory();

        // With items present, the list is re-sorted by the remembered column and the
        // running-balance scan runs. Otherwise only the adapter's sort column and the arrows are
        // updated.
        if (historyItems != null && historyItems.size() > 0)
        {
            sortHistory(sortColumnIndex);
            updateRunningBalanceColumn(historyItems);
        }
        else
        {
            if(tabletHistoryAdapter != null)
            {
                tabletHistoryAdapter.sortColumn = sortColumnIndex;
                updateSortArrows();
            }
        }

        // The "more transactions" footer appears only when more history exists and the current
        // account is eligible for history.
        if (historyItems != null && hasMoreHistory())
        {
            if( currentAccount != null &&  currentAccount.isHistoryEnabled() && currentAccount.getExternalBroker() == null)
            {          
                setScrollListenerEnabled(true);
            }
            else
            {
                setScrollListenerEnabled(false);
            }
        }
        else
        {
            setScrollListenerEnabled(false);
        }
    }

    @Override
    public void sendHistoryRequest(TransactionHistoryInfoObj request)
    {

        // Uses accounts and accountIndex without checks, so both must be valid. The request's
        // account id is always overwritten with the current account's identifier.
        Account account = accounts.get(accountIndex);
        request.setAccountId(account.getAcctIdentifier());

        // The request is stored on the cache and this fragment is registered as the listener
        // before sending, then requestPending is set until a response clears it.
        historyComponent.lastRequest = request;
        historyComponent.register(account.getAcctIdentifier(), this);
        historyComponent.sendRequest(account.getAcctIdentifier());
        requestPending = true;
    }

    /** @see android.app.Fragment#onPause() */
    @Override
    public void onPause()
    {
        super.onPause();

        // Drops this account's identifier from the cache's pendingAccounts collection. This
        // requires accountIndex to lie within the non-empty list.
        if(accounts!=null && accounts.size()>0)
        {
            Account accountDetailItem = accounts.get(accountIndex);
            String acctId = accountDetailItem.getAcctIdentifier();
            historyComponent.pendingAccounts.remove(acctId);
        }
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#showHistory() */
    @Override
    public void showHistory()
    {
        // Nothing is drawn while the fragment has no host context.
        if (getHostContext() != null)
        {

            if (historyItems != null && historyItems.size() > 0)
            {
                // A new adapter is built on every call over the shared historyItems list.
                // initialize is called after each of the category and type fields is assigned.
                tabletHistoryAdapter = new TransactionHistoryAdapter(getHostContext(), historyItems, currentAccount);
                
                Account accountDetailItem = accounts.get(accountIndex);
                
                tabletHistoryAdapter.category = accountDetailItem.getCategory();
                tabletHistoryAdapter.initialize();
                tabletHistoryAdapter.accountType = accountDetailItem.getAccountType();
                tabletHistoryAdapter.initialize();
                tabletHistoryAdapter.listener = this;
                transactionListView.setAdapter(tabletHistoryAdapter);
               
                transactionListView.setOnItemClickListener(this);
                transactionListView.setOnScrollListener(scrollListener);

                // Restores the remembered scroll position in the new adapter.
                transactionListView.setSelectionFromTop(listScrollPosition, 0);

                // The balance column is enabled only in landscape with running balances; otherwise
                // its header is hidden here directly.
                if (AppUtils.isLandscape() && runningBalanceAvailable)
                {
                    tabletHistoryAdapter.balanceColumnEnabled = true;
                    updateBalanceHeader();

                }
                else
                {
                    tabletHistoryAdapter.balanceColumnEnabled = false;
                    balanceHeaderLayout.setVisibility(View.GONE);
                }

                tabletHistoryAdapter.showBalance = runningBalanceAvailable;
                
                tabletHistoryAdapter.notifyDataSetChanged();

            }
            else
            {

                // The empty message is chosen in order: history disabled, then external broker,
                // then a range message. Over 90 days the range is given in whole months by integer
                // division, for example 120 days gives 4 and 100 days gives 3; at 90 days or fewer
                // it is given in days.
                String errorString = AppUtils.getStringResource(R.string.No_Transaction_Found);

                if (currentAccount != null)
                {
                    if (!currentAccount.isHistoryEnabled())
                    {
                        errorString = AppUtils.getStringResource(R.string.tab_No_History);
                    }
                    else
                    {
                        if (currentAccount.getExternalBroker() != null)
                        {
                            errorString = AppUtils.getStringResource(R.string.Txt_sso_msg);
                        }
                        else
                        {
                            if (daysVisible > 90)
                            {
                                errorString =
                                    AppUtils.getFormattedString(R.string.No_transaction_found_braces, Integer.valueOf(daysVisible / 30),
                                        AppUtils.getStringResource(R.string.months));
                            }
                            else
                            {
                                errorString =
                                    AppUtils.getFormattedString(R.string.No_transaction_found_braces, Integer.valueOf(daysVisible),
                                        AppUtils.getStringResource(R.string.days));
                                // Only in the day-range case is the scroll listener attached to
                                // the empty list.
                                transactionListView.setOnScrollListener(scrollListener);                                
                            }
                        }
                    }
                }

                showEmptyMessage(errorString);
            }
        }

    }

    private void showEmptyMessage(String emptyMessage)
    {
        // The message is shown as a one-row list through NoDataAdapter in place of the history
        // adapter.
        List<String> list = new ArrayList<String>();
        list.add(emptyMessage);
        transactionListView.setAdapter(new NoDataAdapter(getHostContext(), list));
    }

    private void updateRunningBalanceColumn(List<HistoryItem> transactionList)
    {
        
        // Starts false and stops at the first item with a non-empty running balance. For example,
        // balances ["", "", "12.50"] set it true at index 2.
        runningBalanceAvailable = false;
        for (int index = 0, count = transactionList.size(); index < count; index++)
        {
            HistoryItem historyItem = transactionList.get(index);

            if (!TextUtils.isEmpty(historyItem.getAccountRunningBalance()))
            {
                runningBalanceAvailable = true;
                break;
            }
        }

        // The column settings are applied only when an adapter already exists; otherwise the next
        // showHistory applies them.
        if(tabletHistoryAdapter !=null)
        {
            if (AppUtils.isLandscape() && runningBalanceAvailable)
            {
                tabletHistoryAdapter.balanceColumnEnabled = true;
                updateBalanceHeader();
            }
            else
            {
                tabletHistoryAdapter.balanceColumnEnabled = false;
                balanceHeaderLayout.setVisibility(View.GONE);
            }
            
            tabletHistoryAdapter.showBalance = runningBalanceAvailable;
            tabletHistoryAdapter.notifyDataSetChanged();
        }
        
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#onNavigateAway() */
    @Override
    public void onNavigateAway()
    {
        super.onNavigateAway();

        // Leaving the screen cancels outstanding requests, detaches this fragment as the request
        // holder and empties the cache.
        historyComponent.cancelRequests();
        historyComponent.request = null;
        historyComponent.clear();
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#onKeyDown(int, android.view.KeyEvent) */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        boolean result = true;
        // Back with one account, or with none loaded, asks the host for action 101 and consumes
        // the key; any other key, or more accounts, goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && accounts != null && accounts.size() <= 1)
        {
            requestHostAction(101);
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(final View view)
    {
        int id = view.getId();

        switch (id)
        {
            case R.id.img_check:
                // The image's tag holds its adapter position as an Integer. The view is remembered
                // so onResume can reset its background.
                openCheckImage(((Integer) view.getTag()).intValue());
                selectedCheckView = view;
                break;

            case R.id.historySpinnerLeft:
                historyNavigationListener.navigateAccount(true);
                break;

            case R.id.historySpinnerRight:
                historyNavigationListener.navigateAccount(false);
                break;

            case R.id.dateHeaderLayout:
                // The order is toggle then sort because toggleSortOrder compares against the
                // previous sortColumnIndex, which sortHistory then overwrites.
                toggleSortOrder(0);
                sortHistory(0);
                break;

            case R.id.descriptionHeaderLayout:
                toggleSortOrder(1);
                sortHistory(1);
                break;

            case R.id.depositHeaderLayout:
                toggleSortOrder(2);
                sortHistory(2);
                break;

            case R.id.withdrawalHeaderLayout:
                toggleSortOrder(3);
                sortHistory(3);
                break;

            // Taps on the balance header are consumed without sorting.
            case R.id.balanceHeaderLayout:
                break;

            default:
                // Other ids, such as those set by the superclass, are passed up.
                super.onClick(view);
                break;
        }
    }

    private void toggleSortOrder(final int sortIndex)
    {
        // Tapping the current column flips the direction between 0 and 1. A new column starts at 0
        // for description and at 1 for the others; for example, date at 1 tapped again gives 0,
        // then tapping description gives 0.
        if (sortColumnIndex == sortIndex)
        {
            if (sortDirection == 0)
            {
                sortDirection = 1;
            }
            else if (sortDirection == 1)
            {
                sortDirection = 0;
            }
        }
        else
        {
            if (sortIndex == 1)
            {
                sortDirection = 0;
            }
            else
            {
                sortDirection = 1;
            }
        }
    }

    /**
     * Sorts the transaction history list.
     * 
     * @param columnIndex Column index to sort by: 0 date, 1 description, 2 deposit, 3 withdrawal.
     */
    private void sortHistory(final int columnIndex)
    {

        // With no items or no adapter nothing changes, not even sortColumnIndex.
        if (historyItems != null && historyItems.size() > 0 && tabletHistoryAdapter != null)
        {
            // Clears the row highlight, because positions change once the list is re-sorted.
            tabletHistoryAdapter.selectedPosition = -1;

            sortColumnIndex = columnIndex;
            tabletHistoryAdapter.sortColumn = sortColumnIndex;

            tabletHistoryAdapter.showBalance = runningBalanceAvailable;
            // In landscape with running balances, sorting by date shows the balance values; other
            // columns keep the header but make the values invisible so the column keeps its width.
            // In all other cases the column is gone.
            if (runningBalanceAvailable && AppUtils.isLandscape() && sortColumnIndex == 0)
            {
                // The header is looked up again if it was never found.
                if(balanceHeaderLayout == null)
                {
                    balanceHeaderLayout = (LinearLayout)findViewSafe(R.id.balanceHeaderLayout);
                }
                balanceHeaderLayout.setVisibility(View.VISIBLE);
                tabletHistoryAdapter.balanceVisibility = View.VISIBLE;

            }
            else if (runningBalanceAvailable && AppUtils.isLandscape() && sortColumnIndex != 0 && balanceHeaderLayout != null)
            {
                balanceHeaderLayout.setVisibility(View.VISIBLE);
                tabletHistoryAdapter.balanceVisibility = View.INVISIBLE;
            }
            else
            {
                balanceHeaderLayout.setVisibility(View.GONE);
                tabletHistoryAdapter.balanceVisibility = View.GONE;
            }

            // The same comparator instance sorts both the adapter and the check list, keeping
            // their orders the same; an index outside 0 to 3 leaves both orders unchanged.
            Comparator<HistoryItem> comparator;
            switch (sortColumnIndex)
            {
                case 0:
                    comparator = new TransactionDateComparator(this);
                    tabletHistoryAdapter.sort(comparator);
                    Collections.sort(checkHistoryItems, (Comparator<HistoryItem>)comparator);
                    break;

                case 1:
                    comparator = new TransactionDescriptionComparator(this);
                    tabletHistoryAdapter.sort(comparator);
                    Collections.sort(checkHistoryItems, (Comparator<HistoryItem>)comparator);
                    break;

                case 2:
                    comparator = new CreditAmountComparator(this);
                    tabletHistoryAdapter.sort(comparator);
                    Collections.sort(checkHistoryItems, (Comparator<HistoryItem>)comparator);
                    break;

                case 3:
                    comparator = new DebitAmountComparator(this);
                    tabletHistoryAdapter.sort(comparator);
                    Collections.sort(checkHistoryItems, (Comparator<HistoryItem>)comparator);
                    break;

                default:
                    break;
            }

            tabletHistoryAdapter.notifyDataSetChanged();

            updateSortArrows();
        }
    }

    /** Updates the sort arrows after sorting data. */
    private void updateSortArrows()
    {
        ImageView dateViewArrow = (ImageView) findViewSafe(R.id.dateViewArrow);
        ImageView depositViewArrow = (ImageView) findViewSafe(R.id.depositViewArrow);
        ImageView withdrawalViewArrow = (ImageView) findViewSafe(R.id.withdrawalViewArrow);
        ImageView balanceViewArrow = (ImageView) findViewSafe(R.id.balanceViewArrow);

        ImageView descriptionViewArrow = (ImageView) findViewSafe(R.id.descriptionViewArrow);

        // All arrows are hidden first so that at most one is visible afterwards; the balance arrow
        // is never chosen.
        dateViewArrow.setVisibility(ImageView.GONE);
        depositViewArrow.setVisibility(ImageView.GONE);
        withdrawalViewArrow.setVisibility(ImageView.GONE);
        descriptionViewArrow.setVisibility(ImageView.GONE);
        balanceViewArrow.setVisibility(ImageView.GONE);

        switch (sortColumnIndex)
        {
            case 0:
                sortArrow = dateViewArrow;
                break;

            case 1:
                sortArrow = descriptionViewArrow;
                break;

            case 2:
                sortArrow = depositViewArrow;
                break;

            case 3:
                sortArrow = withdrawalViewArrow;
                break;
        }

        // For an index outside 0 to 3, sortArrow keeps the arrow from the previous call.
        if (sortArrow != null)
        {
            // Date and amount columns show the up arrow for direction 0 and the down-styled arrow
            // for 1, and description is the reverse. With the starting directions from
            // toggleSortOrder, a first tap on any column shows account_details_sort_arrow: date
            // starts at 1 and description at 0.
            if (sortDirection == 0)
            {
                if (sortColumnIndex == 2 || sortColumnIndex == 3
                    || sortColumnIndex == 0)
                {

                    sortArrow.setBackgroundResource(R.drawable.account_details_sort_arrow_up);
                }
                else
                {

                    sortArrow.setBackgroundResource(R.drawable.account_details_sort_arrow);
                }
            }
            else if (sortDirection == 1)
            {
                if (sortColumnIndex == 2 || sortColumnIndex == 3
                    || sortColumnIndex == 0)
                {

                    sortArrow.setBackgroundResource(R.drawable.account_details_sort_arrow);
                }
                else
                {

                    sortArrow.setBackgroundResource(R.drawable.account_details_sort_arrow_up);
                }
            }

            sortArrow.setVisibility(ImageView.VISIBLE);
        }
    }

    /** Handles a completed history response. */
    public void onRequestSuccess(String response)
    {
        // The session timer restarts before the response is processed.
        refreshHelper.restartTimer();
        onPendingRefresh();
    }

    /** Looks up a view in the fragment layout first, then in the host. */
    @Override
    public View findViewSafe(final int id)
    {
        // The fragment's own layout is searched first, and the superclass lookup is used only when
        // contentView is missing or lacks the id.
        View view;
        if (contentView != null)
        {
            view = contentView.findViewById(id);
            if (view != null)
            {
                return view;
            }
        }
        view = super.findViewSafe(id);
        return view;
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#onPendingRefresh() */
    @Override
    public void onPendingRefresh()
    {
        System.err.println("!@# ON POST REQUEST");
        // The pending flag is cleared before the early returns below, so it never stays set after
        // a response.
        requestPending = false;
        
        List<HistoryItem> data = null;
        
        // The response is read from the global TransactionHistoryContainer in AppState, not from
        // the per-account cache.
        TransactionHistoryContainer historyContainer =
            (TransactionHistoryContainer)AppState.getInstance().getDataContainer(TransactionHistoryContainer.class.getName());
        
        if(historyContainer != null)
        {
            data = historyContainer.getTransactionList();
            
        }
        
        
        // A detached fragment stops here, before any view is touched.
        if(getActivity() == null)
        {
            AppUtils.checkLoggingEnabled();
            return;
        }
        
        // An empty response with more than 30 days already visible redraws the current data and
        // then either stops the footer or requests the next range, returning early. An empty
        // response at 30 days or fewer falls through to a full reload.
        if((data==null||data.size()<=0))
        {
            if(daysVisible > 30)
            {
                showHistory();

                sortHistory(sortColumnIndex);

                updateSortArrows();

                if (!hasMoreHistory())
                {
                    setLoadingState(false);
                    setScrollListenerEnabled(false);
                }
                else
                {

                    requestMoreHistory();
                }
                return;
            }
        }
        
        resetHistoryView();
        
        // The list is positioned at the loaded count after reloading.
        transactionListView.setSelection(getLoadedCount());
        
        // Clearing both lists makes refreshHistory(false) take its empty-list branch and re-read
        // the cache, without the sort reset that true would cause.
        historyItems.clear();
        checkHistoryItems.clear();
        refreshHistory(false);
        
        updateSpinners();
        updateRunningBalanceColumn(historyItems);
        // Once the lists are refilled, the running-balance scan and the sort by the remembered
        // column run again on the new data.
        sortHistory(sortColumnIndex);

        setLoadingState(false);

    }
    
    /** Handles a failed history response for the account. */
    public void onRequestError(String error)
    {
        // The pending flag is cleared before the early return, just as on success.
        requestPending = false;
        
        if(getActivity()== null)
            return;
        
        // The range that failed is rolled back by 30 days. For example, 60 becomes 30, and 30
        // becomes 0.
        if(daysVisible > 0)
            daysVisible = daysVisible - 30;

        refreshHelper.restartTimer();

        // The progress layout is replaced by the list and the footer leaves its loading state
        // before the error is shown.
        progressLayout.setVisibility(ProgressBar.GONE);
        transactionListView.setVisibility(View.VISIBLE);

        setLoadingState(false);

        LayoutInflater inflater = (LayoutInflater) this.getHostSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer2 = inflater.inflate(R.layout.account_history_footer_tab, null);
        footer2.setVisibility(View.VISIBLE);

        // With nothing loaded and no range left, the error replaces the whole list; otherwise it
        // appears in the inline error text and the loaded items stay. For example, a first load
        // failing at 30 days drops to 0 and shows the full message.
        if (historyItems.size() <= 0 && daysVisible <= 0)
        {
            // The raw error is mapped through the cache to an error container; when that yields
            // null, the generic backend error string is used.
            ErrorDataContainer errorContainer = historyComponent.getError(error);
            if( errorContainer  != null)
            {
                showEmptyMessage(errorContainer.getErrorMessage());
            }
            else
            {
                showEmptyMessage(AppUtils.getStringResource(R.string.AlertMessage_BackendServerError));
            }
        }
        else
        {

            ErrorDataContainer errorContainer = historyComponent.getError(error);
            TextView errorTxt = (TextView) findViewSafe(R.id.txt_error_info);
            errorTxt.setVisibility(View.VISIBLE);
            
            if( errorContainer  != null)
            {
                errorTxt.setText(errorContainer.getErrorMessage());
            }
            else
            {
                errorTxt.setText(AppUtils.getStringResource(R.string.AlertMessage_BackendServerError));
            }            
        }

    }

    /**@see com.banking.activities.fragment.AccountsHistoryFragment#showPendingError()}*/
    @Override
    public boolean showPendingError()
    {
        // Always false.
        return false;
    }

    /**@see com.banking.activities.fragment.AccountsHistoryFragment#addAccountHeader()}*/
    @Override
    public void addAccountHeader()
    {

        LayoutInflater inflater = (LayoutInflater) this.getHostSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer = inflater.inflate(R.layout.account_history_footer_tab, null);

        // The footer is added only when the list has none, so repeated calls do not stack footers.
        if (transactionListView.getFooterViewsCount() == 0)
        {
            transactionListView.addFooterView(footer);
        }
        
        footerText = (TextView) footer.findViewById(R.id.Btn_Footer);
        AppState state = AppState.getInstance();
        // The footer shows the configured RegDD text with a "**" prefix when that display is
        // enabled, and is hidden otherwise.
        if(state.isDisplayRegDDEnabled())
        {
            AppSettingsDataContainer settingsDataContainer = AppSettingsDataContainer.getInstance();
            footerText.setText("**" + settingsDataContainer.getRegDDText());
        }
        else
        {
            footerText.setVisibility(View.GONE);
        }
       
        
        LinearLayout scrollLayout = (LinearLayout) findViewSafe(R.id.viewmorelayout);
        scrollLayout.setOnClickListener(new ErrorDismissClickListener(this));

        Bundle extras = getHostIntent().getExtras();
        // Both extras default to true when absent, so the footer is enabled only when "Disable
        // history" is true or missing and externalBrokerAvailable is explicitly false.
        boolean disableHistory = extras.getBoolean("Disable history", true);

        boolean hasExternalBroker = getHostIntent().getBooleanExtra("externalBrokerAvailable", true);
        if (disableHistory && !hasExternalBroker)
        {
            setScrollListenerEnabled(true);
        }
        else
        {
            setScrollListenerEnabled(false);
        }
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#setScrollListenerEnabled(boolean) */
    @Override
    public void setScrollListenerEnabled(final boolean enable)
    {
        // Only the visibility of the view-more layout changes; nothing happens if the layout is
        // not found.
        LinearLayout container = (LinearLayout) findViewSafe(R.id.viewmorelayout);   
        if(container !=null)
        {        
            if (enable)
            {
                container.setVisibility(LinearLayout.VISIBLE);     
            }
            else
            {
                container.setVisibility(LinearLayout.GONE);  
            }
        }
    }

    /**
     * Clears the inline error and shows the list in place of the progress layout.
     */
    private void resetHistoryView()
    {
        // Used before a reload so that an earlier inline error does not stay on screen.
        findViewSafe(R.id.txt_error_info).setVisibility(View.GONE);
        progressLayout.setVisibility(ProgressBar.GONE);
        transactionListView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the "more transactions" footer between its loading and idle state.
     */
    private void setLoadingState(boolean isLoading)
    {
        // Only the container is null-checked, so the progress bar, title and button must exist
        // whenever the container does. Loading disables the container, shows the bar and hides the
        // button, and idle reverses all three.
        LinearLayout container = (LinearLayout) findViewSafe(R.id.viewmorelayout);
        ProgressBar loadingBar = (ProgressBar) findViewSafe(R.id.viewmoreProgress);
        TextView footerTitle = (TextView) findViewSafe(R.id.txt_viewmore);
        Button viewMoreButton = (Button) findViewSafe(R.id.viewMore);
        if (container != null)
        {

            if (isLoading)
            {
                container.setEnabled(false);

                footerTitle.setText(R.string.LoadingTransactions);
                loadingBar.setVisibility(ProgressBar.VISIBLE);
                viewMoreButton.setVisibility(Button.GONE);
            }
            else
            {
                container.setEnabled(true);
                footerTitle.setText(R.string.moreTransactions);
                loadingBar.setVisibility(ProgressBar.GONE);
                viewMoreButton.setVisibility(Button.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides the account navigation spinners depending on the current account index.
     */
    private void updateSpinners()
    {
        // Re-fetched on each call, so the spinners follow the current layout.
        leftSpinner = (ImageView) findViewSafe(R.id.historySpinnerLeft);
        rightSpinner = (ImageView) findViewSafe(R.id.historySpinnerRight);

        RelativeLayout spinnerLayout = (RelativeLayout) findViewSafe(R.id.spinnerItem);
        RelativeLayout.LayoutParams spinnerLayoutParams = (RelativeLayout.LayoutParams) spinnerLayout.getLayoutParams();

        // The left spinner is hidden at index 0 or below, and the right spinner at the last index
        // or beyond. For example, with 3 accounts, index 0 hides only the left one and index 2
        // hides only the right one; with accounts null the right one stays visible.
        if (accountIndex <= 0)
        {
            leftSpinner.setVisibility(View.GONE);
            spinnerLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.account_history_list_header_date_margin_left);

            spinnerLayout.setLayoutParams(spinnerLayoutParams);
        }
        else
        {
            leftSpinner.setVisibility(View.VISIBLE);
            // This rightMargin is always overwritten by the right-spinner branch below, which sets
            // the final value.
            spinnerLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.History_detail_header_margin_zero);
            spinnerLayout.setLayoutParams(spinnerLayoutParams);
        }

        if (accounts != null && accountIndex >= (accounts.size() - 1))
        {
            rightSpinner.setVisibility(View.GONE);
            spinnerLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.History_detail_header_margin_right);
            spinnerLayout.setLayoutParams(spinnerLayoutParams);
        }
        else
        {
            rightSpinner.setVisibility(View.VISIBLE);

            spinnerLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.History_detail_header_margin_zero);
            spinnerLayout.setLayoutParams(spinnerLayoutParams);
        }
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#openCheckImage(int) */
    @Override
    public void openCheckImage(final int which)
    {
        // The position is resolved through the adapter, so it refers to the sorted, displayed
        // order.
        if (historyItems != null && historyItems.size() > 0)
        {
            if (historyItems.size() > which)
            {
                HistoryItem item = tabletHistoryAdapter.getItem(which);
                boolean result = AppUtils.isCheckImageSupported(item, currentAccount);

                // For supported checks the check list is published to AppState and the viewer
                // opens at the item's index in that list, or -1 if it is not there. Other rows are
                // just highlighted through selectedPosition.
                if (result)
                {
                    AppState.getInstance().historyItems = checkHistoryItems;
                    String accountIdentifier = currentAccount.getAcctIdentifier();

                    String accType  = currentAccount.getAccountType();
                    Intent checkIntent = new Intent(getHostContext(), CheckImageDisplayActivity.class);
                    checkIntent.putExtra("Account identifier", accountIdentifier);
                    checkIntent.putExtra("Acc Type", accType);
                    checkIntent.putExtra("KEY_POSITON", checkHistoryItems.indexOf(item));
                    startActivity(checkIntent);

                }
                else
                {
                    tabletHistoryAdapter.selectedPosition = which;
                    tabletHistoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /** @see android.support.v4.app.Fragment#onResume() */
    @Override
    public void onResume()
    {
        super.onResume();

        // Records this screen's menu id in preferences on each resume.
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icons_acc_72_tab);

        if (accounts != null && accounts.size() > 0)
        {
            // Re-registers this fragment for the current account, pairing with the removal in
            // onPause; this local variable shadows the field, which stays unchanged.
            Account currentAccount = accounts.get(accountIndex);
            String accId = currentAccount.getAcctIdentifier();
            historyComponent.register(accId, this);
        }
        
        // Clears the highlight left on the check image that was tapped before the viewer opened.
        if(selectedCheckView!=null)
            selectedCheckView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#handleIntent(android.content.Intent) */
    @Override
    public boolean handleIntent(Intent intent)
    {
        // Each of these entry points resets the account index and the cache before delegating to
        // the superclass.
        resetState();
        return super.handleIntent(intent);
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#resumeNavigation() */
    @Override
    public void resumeNavigation()
    {
        resetState();
        super.resumeNavigation();
    }

    /** @see com.banking.activities.fragment.AccountsHistoryFragment#clearSessionState() */
    @Override
    public void clearSessionState()
    {
        resetState();
        super.clearSessionState();
    }
    
    /** @see com.banking.activities.fragment.AccountsHistoryFragment#onLogoutRequested() */
    @Override
    public boolean onLogoutRequested()
    {
        resetState();
        return super.onLogoutRequested();
    }
    
    private void resetState()
    {
        // Returns to the first account, sets AccountDetailFragmentTab.selectedListIndex to -1 and
        // empties the shared cache.
        accountIndex = 0;
        AccountDetailFragmentTab.selectedListIndex = -1;
        historyComponent.clear();
    }
}
