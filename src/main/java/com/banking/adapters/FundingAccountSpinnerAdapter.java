/*
 * Drop-down adapter for choosing a funding account. The closed spinner shows the chosen account's
 * nickname, or a select-account prompt until the user picks one. Each drop-down row shows a label
 * and a radio button that is checked for selectedPosition. Rows are tagged with their position,
 * which DropDownItemClickListener reads to report the choice; this class reads selectedPosition
 * but never assigns it.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class FundingAccountSpinnerAdapter extends DropDownAdapter {
	private List<FundingAccount> accounts;
	
	public FundingAccountSpinnerAdapter(Context mContext, List<FundingAccount> accounts) {
		super(mContext);
		this.accounts = accounts;
	}
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public int getCount() {
		return accounts.size();
	}
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public View createDropDownView(int position, View convertView) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.funding_spinner_row, null);
		}
		
		String displayPrimaryMemberNumber = accounts.get(position).getDisplayPrimaryMemberNumber();
		// The label is the optional member number with a colon, then the masked account number and
		// a space, then the nickname if present; for example, member number 12 and nickname
		// Checking give "12:", the masked number, and " Checking".
		String accountName = (displayPrimaryMemberNumber != null ? displayPrimaryMemberNumber+":" : "") + AppUtils.maskAccountNumber(accounts.get(position).getProviderAccountNumber()) + " ";
		String nickName = accounts.get(position).getNickName();
		String name = accounts.get(position).getNickName();
		
		if (name != null) {
			accountName += name;
		} else if (nickName != null) {
			accountName += nickName;
		}
		
		final TextView account = (TextView) convertView.findViewById(R.id.spinner_account);
		final TextView accountNumber = (TextView) convertView.findViewById(R.id.spinner_accountNumber);
		
		account.setText(accountName);
		accountNumber.setVisibility(View.GONE);
		
		final RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.listRadio);
		// The radio button is for display only; taps reach the row's click listener that
		// DropDownAdapter sets.
		radioButton.setClickable(false);
		
		// A selectedPosition of -1 means nothing is selected, so no radio button is checked.
		if ((selectedPosition != -1) && (position == selectedPosition)) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		
		// DropDownItemClickListener casts this tag to Integer to learn which position was tapped.
		convertView.setTag(position);
		
		return convertView;
	}
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public View createView(View convertView) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_layout, null);
		}
		
		final TextView titleView = (TextView) convertView.findViewById(R.id.Txt_AccountName);
		final TextView balance = (TextView) convertView.findViewById(R.id.Txt_AccountBalance);
		
		balance.setVisibility(View.GONE);
		
		// hasUserSelection turns true only after a row is tapped, so the prompt string shows until
		// then; after that, selectedPosition must be a valid index into accounts.
		if (hasUserSelection) {
			titleView.setText(accounts.get(selectedPosition).getNickName());
		} else {
			titleView.setText(context.getResources().getString(R.string.selectAccount));
		}
		
		super.notifyDataSetChanged();
		
		return convertView;
	}
}
