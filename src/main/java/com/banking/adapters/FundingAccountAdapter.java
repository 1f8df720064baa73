/*
 * Shows funding accounts as rows with the nickname and the provider account number, both in the
 * typeface FontProvider returns for 13. getView inflates a row only when none is recycled, then
 * looks up its two text views on every bind. Each row is tagged with its FundingAccount, so code
 * that holds the view can read the account from it.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.tab.components.FontProvider;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class FundingAccountAdapter extends ArrayAdapter {
	private final Context context;
	private final List<FundingAccount> accounts;
	/**
	 * Set lazily in getView the first time a row has to be inflated.
	 */
	private LayoutInflater inflater;
	private final Typeface typeface;
	
	public FundingAccountAdapter(Context context, List<FundingAccount> accounts) {
		super(context, R.id.tr_acc_amount, accounts);
		this.accounts = accounts;
		this.context = context;
		this.typeface = FontProvider.getTypeface(13);
	}
	
	@Override
	public Object getItem(int position) {
		return this.getAccount(position);
	}
	
	private FundingAccount getAccount(int position) {
		return accounts.get(position);
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		FundingAccount acc = getAccount(position);
		
		if (null == row) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.billpay_fundingacc_popup_list_row, null);
		}
		
		// The tag is replaced with the current account on every bind, so after recycling it names
		// the account now shown.
		row.setTag(acc);
		
		final TextView category = (TextView) row.findViewById(R.id.tr_acc_category);
		final TextView accnum = (TextView) row.findViewById(R.id.tr_acc_number);
		
		category.setTypeface(typeface);
		accnum.setTypeface(typeface);
		
		category.setText(acc.getNickName());
		accnum.setText(acc.getProviderAccountNumber());
		
		return row;
	}
}
