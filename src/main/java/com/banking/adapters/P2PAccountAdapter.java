/*
 * Builds list rows for accounts, one per entry in the given list. Each row shows the account
 * label, nickname and formatted available balance in one shared typeface. Each row also carries
 * its account object as the view tag.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class P2PAccountAdapter extends ArrayAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<P2PAccountDataContainer> accounts;

    /**
     * These hold the last bound row's text views; each getView call looks them up again before
     * using them.
     */
    private TextView accountNumberView;
    private TextView accountTypeView;
    private TextView amountView;
    private final Typeface typeface;

    public P2PAccountAdapter(Context context, List<P2PAccountDataContainer> accounts) {
        super(context, R.id.p2p_acc_num, accounts);

        this.accounts = accounts;
        this.context = context;

        typeface = FontProvider.getTypeface(13);

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private P2PAccountDataContainer getAccountAt(int position) {
        return accounts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAccountAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        P2PAccountDataContainer account = getAccountAt(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p2p_sendmoney_popup_from_list_row, null);
        }

        // The tag is replaced by this position's account on every bind, recycled views included.
        convertView.setTag(account);

        accountNumberView = (TextView) convertView.findViewById(R.id.p2p_acc_num);
        accountTypeView = (TextView) convertView.findViewById(R.id.p2p_acc_type);
        amountView = (TextView) convertView.findViewById(R.id.p2p_acc_amount);

        String accountDisplay = account.getDisplayAccountNumber();
        String memberDisplay = account.getDisplayPrimaryMemberNumber();
        // Prefix the member number when both are present, fall back to the member number alone
        if (accountDisplay != null && !accountDisplay.equals("")) {
            // For example, account 1234 and member 56 give 56:1234. An empty account number with
            // member 56 gives 56, and the member value is used even when it is itself null or
            // empty.
            if (memberDisplay != null && !memberDisplay.equals("")) {
                accountDisplay = memberDisplay+":"+accountDisplay;
            }
        } else {
            accountDisplay = memberDisplay;
        }
        accountNumberView.setText(accountDisplay);

        accountTypeView.setText(account.getNickname());

        // The balance amount is turned into a string first and then formatted as currency.
        amountView.setText(AppUtils.formatCurrency(account.getAvailableBalance().getAmount().toString()));

        accountNumberView.setTypeface(typeface);
        accountTypeView.setTypeface(typeface);
        amountView.setTypeface(typeface);

        return convertView;
    }
}
