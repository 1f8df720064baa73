/*
 * Lists payees with a display name, a masked account number and a last-payment line, using
 * FontProvider typeface 11 for the name and number and 13 for the status. getView reuses rows
 * through a PayeeHolder kept in the row tag and rebinds every field on each call, so a recycled
 * row shows no leftover text from a previous payee.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.payee.Payee;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.Date;
import java.util.List;

public final class PayeeAdapter extends ArrayAdapter<Payee> {
	private final Context context; 
	private final List<Payee> payees;
	private final Typeface paymentTypeface;
	private final Typeface nameTypeface;
	
	public PayeeAdapter(Context context, List<Payee> payees) {
		super(context, 0, payees);
		
		this.context = context;
		this.payees = payees;
		this.paymentTypeface = FontProvider.getTypeface(13);
		this.nameTypeface = FontProvider.getTypeface(11);
	}
	
	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		PayeeHolder holder = null;
		
		if (null == row) {
			holder = new PayeeHolder();
			row = LayoutInflater.from(context).inflate(R.layout.make_new_pay_cell, null);
			
			holder.nameView = (TextView) row.findViewById(R.id.txtPayeeName);
			holder.accountNumberView = (TextView) row.findViewById(R.id.txtPayeeAccountNo);
			holder.statusView = (TextView) row.findViewById(R.id.lastPayment);
			
			// Attach holder to row
			row.setTag(holder);
		} else {
			holder = (PayeeHolder) row.getTag();
		}
		
		holder.nameView.setTypeface(nameTypeface);
		holder.accountNumberView.setTypeface(nameTypeface);
		holder.statusView.setTypeface(paymentTypeface);
		
		row.setId(position);
		
		final Payee payee = payees.get(position);
		
		final String payeeNo = payee.getPayeeAccNumber();
		final String name = payee.getPayeeName();
		final String nickName = payee.getPayeeNickName();
		
		String accountNumber = "";
		String payeeName;
		
		// A null account number leaves the field as an empty string instead of being masked.
		if (null != payeeNo) {
			accountNumber = AppUtils.maskAccountNumber(payeeNo);
		}
		
		// The nickname is used whenever it is not null, even if it is empty; only a null nickname
		// falls back to the payee name.
		if (null == nickName) {
			payeeName = name;
		} else {
			payeeName = nickName;
		}
		
		holder.nameView.setText(payeeName);
		holder.accountNumberView.setText(accountNumber);
		
		// The status line needs both a last-payment date and a last-payment amount; the date is
		// parsed as ISO and formatted with the pattern "MMM d", and the formatted amount and date
		// are inserted into the lastPayment string.
		if ((null != payee.getLastPaymentDate()) && (null != payee.getLastPaymentAmount())) {
			row.findViewById(R.id.ll_statusLayout).setVisibility(View.VISIBLE);
			
			final Date date = DateFormatter.parseIsoDate(payee.getLastPaymentDate());
			final String statusMessage = 
					String.format(context.getString(R.string.lastPayment), 
							CurrencyFormatter.formatCurrency(payee.getLastPaymentAmount()), 
							DateFormatter.formatWithPattern(date, "MMM d"));
			holder.statusView.setText(statusMessage);
			
			// A separate accessibility string with the same amount and date becomes the content
			// description that screen readers speak.
			final String statusMessageTalkBack =
					String.format(context.getString(R.string.lastPayment_accessibility), 
					CurrencyFormatter.formatCurrency(payee.getLastPaymentAmount()),
					DateFormatter.formatWithPattern(date, "MMM d"));
			holder.statusView.setContentDescription(statusMessageTalkBack);
		} else {
			// The content description is cleared so that a recycled row does not keep the previous
			// payee's spoken text.
			holder.statusView.setText(context.getString(R.string.noRecentPayment));
			holder.statusView.setContentDescription(null);
		}
		
		return row;
	}
}
