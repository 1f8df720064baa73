/*
 * Renders one row per account on the quick-balance screen, filling balance fields from each
 * container's account data and, once loaded, an inline list of recent transactions. getView reuses
 * recycled rows through QuickBalanceRowHolder. It hides each field row when the value is empty or
 * "N/A", or when the field does not apply to the account category. Each bind attaches a new
 * ShowTransactionsClickListener for its position. That listener updates the fragment's containers
 * and redraws, after which bindTransactions chooses between shown transactions, a "no recent
 * transactions" message, an error message or nothing.
 */
package com.banking.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.fragment.QuickBalanceFragment;
import com.banking.model.datacontainer.QuickBalanceDataContainer;
import com.banking.utils.PreferenceStore;
import com.banking.utils.AppUtils;
import com.banking.utils.QuickBalanceManager;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;

import di.com.commonmodule.model.AccountData;
import di.com.commonmodule.model.TransactionItem;

public final class QuickBalanceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row data indexed by position; ShowTransactionsClickListener uses the same position against
     * the fragment's own lists.
     */
    public ArrayList<QuickBalanceDataContainer> balances;
    /**
     * Offset for the ids of generated transaction rows: transaction i gets id i + 111, so three
     * transactions get 111, 112 and 113. Each later row is placed below the previous one by this
     * id.
     */
    private final int baseId = 111;
    /**
     * A balance string equal to this, ignoring case, is treated like an empty one, and its row is
     * hidden.
     */
    private final String notAvailableText = "N/A";
    /**
     * Package-visible so ShowTransactionsClickListener can reach the fragment's data and request
     * objects.
     */
    QuickBalanceFragment fragment;

    public QuickBalanceAdapter(Context context, ArrayList<QuickBalanceDataContainer> balances, QuickBalanceFragment quickBalanceFragment) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.balances = balances;
        this.fragment = quickBalanceFragment;
    }

    @Override
    public int getCount() {
        return balances.size();
    }

    @Override
    public Object getItem(int position) {
        return balances.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuickBalanceRowHolder rowHolder;
        AccountData account = balances.get(position).getmQuickBalanceData();
        ArrayList<TransactionItem> transactions = balances.get(position).getmTransactionList();

        // Initialize convert view if it's null
        if (convertView == null) {
            // On first use the row is inflated and its child views are cached in a holder stored
            // as the view tag. Recycled rows read the holder back instead of searching the
            // hierarchy again.
            rowHolder = new QuickBalanceRowHolder();

            convertView = inflater.inflate(R.layout.quick_balance_row_layout, null);

            // Initialize and store title textView
            rowHolder.titleText = (TextView) convertView.findViewById(R.id.text_account_title);
            rowHolder.accountNumberText = (TextView) convertView.findViewById(R.id.text_account_title_number);

            // Initialize and store components for Transaction Row
            rowHolder.outstandingText = (TextView) convertView.findViewById(R.id.text_outstanding_val);
            rowHolder.availableCreditText = (TextView) convertView.findViewById(R.id.text_available_credit_val);
            rowHolder.minimumDueText = (TextView) convertView.findViewById(R.id.text_minimum_due_val);
            rowHolder.dueDateText = (TextView) convertView.findViewById(R.id.text_due_date);
            rowHolder.transactionProgress = (ProgressBar) convertView.findViewById(R.id.transaction_progress);
            rowHolder.showTransactionsLayout = (RelativeLayout) convertView.findViewById(R.id.showTransactionsLayout);
            rowHolder.transactionsLayout = (RelativeLayout) convertView.findViewById(R.id.transactionsLayout);
            rowHolder.transactionErrorText = (TextView) convertView.findViewById(R.id.transaction_error_message);
            rowHolder.rowOneLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_row_one);
            rowHolder.rowTwoLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_row_two);
            rowHolder.rowThreeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_row_three);
            rowHolder.rowFourLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_row_four);

            convertView.setTag(rowHolder);
        } else {
            rowHolder = (QuickBalanceRowHolder) convertView.getTag();
        }

        rowHolder.titleText.setText(account.displayName);
        rowHolder.accountNumberText.setText(account.accountNumber);

        // Row one shows the current balance and row two the available balance; each appears only
        // when its string is non-empty and not "N/A".
        if (!TextUtils.isEmpty(account.currentBalance) && !account.currentBalance.equalsIgnoreCase(notAvailableText)) {
            rowHolder.rowOneLayout.setVisibility(View.VISIBLE);
            rowHolder.outstandingText.setText(AppUtils.formatCurrency(account.currentBalance));
        } else {
            rowHolder.rowOneLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(account.availableBalance) && !account.availableBalance.equalsIgnoreCase(notAvailableText)) {
            rowHolder.rowTwoLayout.setVisibility(View.VISIBLE);
            // category must be non-null here. DEPOSIT accounts get a double-asterisk prefix on
            // the available balance when the qb_reg_dd_enabled preference is set.
            if (account.category.equalsIgnoreCase("DEPOSIT") && PreferenceStore.getBoolean("qb_reg_dd_enabled")) {
                rowHolder.availableCreditText.setText(this.context.
                        getString(R.string.double_asterisk) + AppUtils.formatCurrency(account.availableBalance));
            } else {
                rowHolder.availableCreditText.setText(AppUtils.formatCurrency(account.availableBalance));
            }
        } else {
            rowHolder.rowTwoLayout.setVisibility(View.GONE);
        }

        // Minimum due and due date apply only to the LOAN and TIERED_LOAN categories. Every other
        // category hides rows three and four, so a recycled loan row shows no stale values.
        if (account.category.equalsIgnoreCase("LOAN") || account.category.equalsIgnoreCase("TIERED_LOAN")) {
            if (!TextUtils.isEmpty(account.nextPaymentAmount)) {
                rowHolder.rowThreeLayout.setVisibility(View.VISIBLE);
                rowHolder.minimumDueText.setText(AppUtils.formatCurrency(account.nextPaymentAmount));
            } else {
                rowHolder.rowThreeLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(account.nextPaymentDate)) {
                rowHolder.rowFourLayout.setVisibility(View.VISIBLE);
                rowHolder.dueDateText.setText(QuickBalanceManager.getInstance().formatDate(account.nextPaymentDate));
            } else {
                rowHolder.rowFourLayout.setVisibility(View.GONE);
            }
        } else {
            rowHolder.rowThreeLayout.setVisibility(View.GONE);
            rowHolder.rowFourLayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row always requests the transactions
        // for its current position.
        rowHolder.showTransactionsLayout.setOnClickListener(new ShowTransactionsClickListener(this, position));

        // The progress bar follows the container's show-transactions flag, which the click
        // listener sets before the request is sent.
        if (balances.get(position).isShowTransactions())
            rowHolder.transactionProgress.setVisibility(View.VISIBLE);
        else
            rowHolder.transactionProgress.setVisibility(View.GONE);

        // The link is shown only while the container's hide flag is unset and the feature is
        // enabled; a tap sets the hide flag.
        if (!balances.get(position).isHideTransactionsLink() && QuickBalanceManager.getInstance().isQuickBalanceTransactionsEnabled()) {
            rowHolder.showTransactionsLayout.setVisibility(View.VISIBLE);
        } else {
            rowHolder.showTransactionsLayout.setVisibility(View.GONE);
        }

        bindTransactions(rowHolder, transactions, position);

        return convertView;
    }

    private void bindTransactions(QuickBalanceRowHolder rowHolder, ArrayList<TransactionItem> transactions, int position) {
        RelativeLayout transactionRelativeLayout;
        TextView transactionTitleText, transactionValueText;

        // Count transactions, -1 when none were loaded
        int tempResponseCount = (transactions != null) ? transactions.size() : -1;
        // -1 marks a list that was never loaded and is kept apart from 0, an empty result. The
        // branches below cover some transactions, none, null with the error flag set, and null
        // without it.
        if (transactions != null && tempResponseCount > 0) {
            // The container is emptied before rows are added, because a recycled row may still
            // hold another account's transactions.
            rowHolder.transactionsLayout.setVisibility(View.VISIBLE);
            rowHolder.transactionErrorText.setVisibility(View.GONE);

            // Display transactions for a user
            rowHolder.transactionsLayout.removeAllViews();

            for (int i = 0; i < tempResponseCount; i++) {

                // Shouldn't happen, null check
                if (transactions.get(i) == null) {
                    continue;
                }

                // Inflate transaction layout
                transactionRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.transaction_layout_template, null);
                // Row ids must be unique within the container, because the next row's BELOW rule
                // refers to this id.
                transactionRelativeLayout.setId(i + baseId);

                // Find Text views and set up correct values for transaction item row
                transactionTitleText = (TextView) transactionRelativeLayout.findViewById(R.id.transaction_description);
                transactionTitleText.setText(transactions.get(i).description);

                // Determine whether amount is +ve or -ve and its equivalent string value
                if (Boolean.parseBoolean(transactions.get(i).credit)) {
                    // Boolean.parseBoolean gives true only for "true", ignoring case. Credits
                    // therefore show unsigned, and any other credit value, including null, falls
                    // to the branch below with a leading minus.
                    transactionValueText = (TextView) transactionRelativeLayout.findViewById(R.id.transaction_value);
                    transactionValueText.setText(AppUtils.formatCurrency(transactions.get(i).amount));
                } else {
                    transactionValueText = (TextView) transactionRelativeLayout.findViewById(R.id.transaction_value);
                    transactionValueText.setText("-" + AppUtils.formatCurrency(transactions.get(i).amount));
                }

                // If there was previous transaction, add below it
                if (i > 0) {
                    // Fetch the previous relative layout and add a rule to place the transaction layout below it
                    int previousChildId = ((RelativeLayout) rowHolder.transactionsLayout.getChildAt(i - 1)).getId();

                    // Each later transaction gets explicit params: full width, wrapped height, a
                    // 5-pixel top margin and a BELOW rule to the previous child's id. The first
                    // one keeps the template's default placement at the top, so 113 sits below
                    // 112, which sits below 111.
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    relativeParams.setMargins(0, 5, 0, 0);
                    relativeParams.addRule(RelativeLayout.BELOW, previousChildId);

                    transactionRelativeLayout.setLayoutParams(relativeParams);
                }

                // Add populated relative layout to parent layout
                rowHolder.transactionsLayout.addView(transactionRelativeLayout);
            }
        } else if (transactions != null && tempResponseCount == 0) {
            // An empty loaded list hides the container and shows the "no recent transactions" text
            // in the error view.
            rowHolder.transactionsLayout.setVisibility(View.GONE);
            rowHolder.transactionErrorText.setVisibility(View.VISIBLE);
            rowHolder.transactionErrorText.setText(AppUtils.getStringResource(R.string.no_recent_transactions_message_text));
        } else if (transactions == null && balances.get(position).isShowTransactionError()) {
            // A list that was never loaded shows the error message only when the container's error
            // flag is set.
            rowHolder.transactionsLayout.setVisibility(View.GONE);
            rowHolder.transactionErrorText.setVisibility(View.VISIBLE);
            rowHolder.transactionErrorText.setText(AppUtils.getStringResource(R.string.transactions_error_message_text));
        } else {
            // Without a list or an error flag, as before any request, both views stay hidden.
            rowHolder.transactionErrorText.setVisibility(View.GONE);
            rowHolder.transactionsLayout.setVisibility(View.GONE);
        }
    }
}
