package com.banking.tab.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.listeners.ViewClickListener;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Transaction rows of a tablet history page: date, description, deposit, withdrawal and running
 * balance columns. The check icon of a row with a check image is tagged with the row position and
 * reports taps to listener.
 */
public class TransactionHistoryAdapter extends ArrayAdapter<HistoryItem> {

    public String category;

    public String accountType;

    public ViewClickListener listener;

    /** Column the rows are sorted by: 0 date, 1 description, 2 deposit, 3 withdrawal. */
    public int sortColumn;

    /** Highlighted row, -1 for none. */
    public int selectedPosition = -1;

    /** Visibility of the balance cells while the balance column is enabled. */
    public int balanceVisibility = View.VISIBLE;

    public boolean balanceColumnEnabled;

    public boolean showBalance;

    private final Account account;

    private final LayoutInflater inflater;

    /** Loans show the amounts as credits and charges, with the signs of the lender. */
    private boolean loanAccount;

    public TransactionHistoryAdapter(Context context, List<HistoryItem> items, Account account) {
        super(context, 0, items);
        this.account = account;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Takes category and accountType into account; call after setting either.
     */
    public void initialize() {
        loanAccount = "LOAN".equalsIgnoreCase(category) || "TIERED_LOAN".equalsIgnoreCase(category)
                || "CREDIT_CARD_LOAN".equalsIgnoreCase(accountType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.transaction_history_cell_tab, parent, false);
        }
        HistoryItem item = getItem(position);

        TextView dateView = (TextView) convertView.findViewById(R.id.txt_dateValue);
        if (item.isPending()) {
            dateView.setText(R.string.Pending);
        } else {
            dateView.setText(DateFormatter.convertDate(item.getTransactionDate(), "MMM d"));
        }

        StringBuilder description = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCheckNumber()) && !item.getCheckNumber().equalsIgnoreCase("null")) {
            description.append(getContext().getString(R.string.CheckNum_Text, item.getCheckNumber()));
        }
        if (!TextUtils.isEmpty(item.getDescription()) && !item.getDescription().equalsIgnoreCase("null")) {
            description.append(item.getDescription());
        }
        if (!TextUtils.isEmpty(item.getMemo()) && !item.getMemo().equalsIgnoreCase("null")) {
            description.append(" / ").append(item.getMemo());
        }
        ((TextView) convertView.findViewById(R.id.txt_transactionDetailValue)).setText(description.toString());

        // Credits go to the deposit column, debits to the withdrawal column.
        TextView depositView = (TextView) convertView.findViewById(R.id.txt_depositValue);
        TextView withdrawalView = (TextView) convertView.findViewById(R.id.txt_withdrawalValue);
        String amount = AppUtils.formatCurrency(item.getAmount());
        if (item.getCreditTransaction()) {
            depositView.setText(amount);
            withdrawalView.setText("");
        } else {
            depositView.setText("");
            withdrawalView.setText(loanAccount ? amount : "-" + amount);
        }

        TextView balanceView = (TextView) convertView.findViewById(R.id.txt_balanceValue);
        if (balanceColumnEnabled && showBalance) {
            balanceView.setVisibility(balanceVisibility);
            String balance = item.getAccountRunningBalance();
            balanceView.setText(TextUtils.isEmpty(balance) ? "" : AppUtils.formatCurrency(balance));
        } else {
            balanceView.setVisibility(View.GONE);
        }

        View checkView = convertView.findViewById(R.id.img_check);
        if (AppUtils.isCheckImageSupported(item, account)) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setTag(Integer.valueOf(position));
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        } else {
            checkView.setVisibility(View.INVISIBLE);
            checkView.setOnClickListener(null);
        }

        convertView.setBackgroundColor(getContext().getResources().getColor(
                position == selectedPosition ? R.color.lightest_grey : R.color.transparent));
        return convertView;
    }
}
