package com.banking.tab.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.banking.model.datacontainer.common.Account;
import com.banking.tab.components.AccountViewBinder;
import com.banking.tab.components.AccountViewHolder;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Account rows of the tablet accounts list. A tap on a row reaches listener with the row's view
 * (id viewListAccountId) tagged with the account position.
 */
public class AccountListAdapter extends ArrayAdapter<Account> {

    /** Extras of the hosting screen. */
    public Bundle extras;

    /** Receives taps on the account rows. */
    public View.OnClickListener listener;

    /** Receives taps on check items of a row. */
    public View.OnClickListener checkListener;

    private final LayoutInflater inflater;

    public AccountListAdapter(Context context, List<Account> accounts) {
        super(context, 0, accounts);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.account_list_cell_tab, parent, false);
            holder = new AccountViewHolder();
            convertView.setTag(R.id.viewListAccountLayout, holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag(R.id.viewListAccountLayout);
        }
        AccountViewBinder.getInstance().bindAccount(convertView, getItem(position), holder);

        View row = convertView.findViewById(R.id.viewListAccountId);
        row.setTag(Integer.valueOf(position));
        row.setOnClickListener(listener);
        return convertView;
    }
}
