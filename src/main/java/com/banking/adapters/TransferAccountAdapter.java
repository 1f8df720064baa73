/*
 * Binds Account objects to rows of the transfer from/to account picker. Each row shows the name or
 * description, the member and account number, any joint holder, one amount, and up to two extra
 * text lines chosen by category and account type. The showAvailableBalance flag, fixed at
 * construction, switches loan and credit card rows from payment and due details to the available
 * balance, or the current balance when none is available. getView looks up the row's child views
 * afresh on each call and stores them in instance fields, and it stores each row's Account as that
 * view's tag.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.common.Account.AccountOwnershipEnum;
import com.banking.model.datacontainer.common.Account.AccountTypeEnum;
import com.banking.config.UserConfigLookup;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Transfer To-From Account List View
 */
public final class TransferAccountAdapter extends ArrayAdapter
{
	/**
	 * These view fields are overwritten by every getView call, so between calls they refer only to
	 * the most recently bound row.
	 */
	private TextView categoryView;
	private TextView nameView;
	private TextView numberView;
	private TextView amountView;
	private TextView miscView;
	private TextView miscLine2View;

	private final Context context;
	private final Typeface typeface;
	private final List<Account> accounts;
	private final LayoutInflater inflater;
	/**
	 * When true, loan rows show available-or-current balance; when false, they show due dates,
	 * payment amounts and payoff.
	 */
	private boolean showAvailableBalance;

	@Override
	public final Object getItem(int pos)
	{
		return getAccount(pos);
	}

	public TransferAccountAdapter(Context context, List<Account> accounts, boolean showAvailableBalance)
	{
		// The superclass is given the amount view id, but getView inflates transfer_popup_list_row
		// itself and never calls the superclass getView.
		super(context, R.id.tr_acc_amount, accounts);
		this.accounts = accounts;
		this.context = context;
		// Fetched once and applied to all six text views of every row.
		typeface = FontProvider.getTypeface(13);

		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.showAvailableBalance = showAvailableBalance;
	}

	private Account getAccount(int pos)
	{
		return accounts.get(pos);
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent)
	{
		View view = convertView;
		Account acc = getAccount(i);

		if (view == null)
		{
			view = inflater.inflate(R.layout.transfer_popup_list_row, null);
		}
		// The bound Account is stored as the tag on each call, replacing the tag of a recycled
		// view.
		view.setTag(acc);

		categoryView = (TextView) view.findViewById(R.id.tr_acc_category);
		numberView   = (TextView) view.findViewById(R.id.tr_acc_number);
		nameView     = (TextView) view.findViewById(R.id.tr_acc_name);

		amountView  = (TextView) view.findViewById(R.id.tr_acc_amount);
		miscView	= (TextView) view.findViewById(R.id.tr_acc_misc);
		miscLine2View = (TextView) view.findViewById(R.id.tr_acc_misc_line_2);
		// Hidden on each bind; only loan rows in payment mode with a non-zero, unsuppressed payoff
		// amount show it again.
		miscLine2View.setVisibility(View.GONE);

		categoryView.setTypeface(typeface);
		numberView.setTypeface(typeface);
		nameView.setTypeface(typeface);
		amountView.setTypeface(typeface);
		miscView.setTypeface(typeface);
		miscLine2View.setTypeface(typeface);

		if (TextUtils.isEmpty(acc.getNickName()))
		{
			categoryView.setText(acc.getDescription());	
		}else {
			categoryView.setText(acc.getNickName());
		}
		

		//Account/member number
		String accountNumber = acc.getDisplayAccNumber();
		String primaryMemberNumber = acc.getDisplayPrimaryMemberNumber();

		//If account number and member number exist, display "memberNumber:AccountNumber"
		if (!TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(primaryMemberNumber))
		{
			String memberNumber = primaryMemberNumber + ":" + accountNumber;
			numberView.setText(memberNumber);
		}
		//Otherwise, display whichever of the two is present
		else
		{
			if (TextUtils.isEmpty(primaryMemberNumber))
			{
				numberView.setText(accountNumber);
			}
			else
			{
				numberView.setText(primaryMemberNumber);
			}
		}
		
		//Joint accounts: if there is a name, then display it
		if (AccountOwnershipEnum.JOINT.toString().equals(acc.getOwnershipType()) && !TextUtils.isEmpty(acc.getPrimaryHolderName()))
		{
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(acc.getPrimaryHolderName());

		} else {

			nameView.setVisibility(View.GONE);

		}

		if ("DEPOSIT".equalsIgnoreCase(acc.getCategory()))
		{
			miscView.setVisibility(View.GONE);
			amountView.setVisibility(View.VISIBLE);

			// The available balance is used unless it is empty or exactly the string "0.00". A
			// value like "0.0" fails that string test and is still shown.
			if (!TextUtils.isEmpty(acc.getAvailableBalance()) && !((acc.getAvailableBalance()).equals("0.00")))
			{			
				amountView.setText(CurrencyFormatter.formatCurrency(acc.getAvailableBalance()));
				amountView.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format(acc.getAvailableBalance()));

			} else {

				amountView.setText(CurrencyFormatter.formatCurrency(acc.getCurrentBalance()));
				amountView.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format(acc.getCurrentBalance()));

			}

		} else if ("LOAN".equalsIgnoreCase(acc.getCategory()) && !acc.getAccountTypeEnum().equals(AccountTypeEnum.CREDIT_CARD_LOAN))  
		{
			miscView.setVisibility(View.VISIBLE);
			amountView.setVisibility(View.VISIBLE);
			// The due line is hidden in balance mode and when there is no due date. Otherwise it
			// shows the due prefix followed by the date converted to short month and day.
			if(showAvailableBalance || TextUtils.isEmpty(acc.getDueDate()))
			{
				miscView.setVisibility(View.GONE);
			}
			else
			{
				miscView.setText(AppUtils.getStringResource(R.string.due_prefix) + DateFormatter.convertDate(acc.getDueDate(), "MMM d"));
			}
			if(showAvailableBalance)
			{
				if(acc.hasAvailableBalance())
				{
					amountView.setText(CurrencyFormatter.formatCurrency(acc.getAvailableBalance()));
					amountView.setContentDescription(AmountFormatter.format(acc.getAvailableBalance()));
				}
				else
				{
					amountView.setText(CurrencyFormatter.formatCurrency(acc.getCurrentBalance()));
					amountView.setContentDescription(AmountFormatter.format(acc.getCurrentBalance()));
				}
			}
			else
			{
				// In payment mode the amount is the next payment, falling back to the current
				// balance when no next payment is set.
				if(TextUtils.isEmpty(acc.getNextPayment()))
				{
					amountView.setText(CurrencyFormatter.formatCurrency(acc.getCurrentBalance()));
					amountView.setContentDescription(AmountFormatter.format(acc.getCurrentBalance()));
				}
				else
				{
					amountView.setText(CurrencyFormatter.formatCurrency(acc.getNextPayment()));
					amountView.setContentDescription(AmountFormatter.format(acc.getNextPayment()));
				}
				String payOffAmount = acc.getPayOffAmount();
				// The payoff line needs a non-empty payoff amount that, after formatting, differs
				// from formatted "0.00", and the user configuration must not list "payOffAmount"
				// among suppressed fields.
				boolean shouldSuppressPayOff = UserConfigLookup.getUserConfiguration(AccountsConfiguration.class).getSuppressedFields().contains("payOffAmount");
				if((!TextUtils.isEmpty(payOffAmount)) && ((AppUtils.formatCurrency(payOffAmount)).equals(AppUtils.formatCurrency("0.00"))==false) && !shouldSuppressPayOff)
				{
					miscLine2View.setText(AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, new Object[]{AppUtils.formatCurrency(payOffAmount)}));
					miscLine2View.setVisibility(View.VISIBLE);
				}

			}
		}
		else if ("LOAN".equalsIgnoreCase(acc.getCategory()) && acc.getAccountTypeEnum().equals(AccountTypeEnum.CREDIT_CARD_LOAN))
		{
			miscView.setVisibility(View.VISIBLE);
			amountView.setVisibility(View.VISIBLE);
			
			// Both values are formatted before the emptiness tests below, so those tests look at
			// the formatter's output rather than the raw strings.
			String nextPayment = CurrencyFormatter.formatCurrency(acc.getNextPayment());
			String lastStatementBalance = CurrencyFormatter.formatCurrency(acc.getLastStateMentBal());
			String balanceTxtVal = "";
			if(!showAvailableBalance)
			{
				// Both values produce the "min due of" message, only a statement balance produces
				// the statement message, and only a next payment produces the min due message.
				// With neither, the misc line is hidden and its text set to "".
				if (!TextUtils.isEmpty(nextPayment) && !TextUtils.isEmpty(lastStatementBalance)) {
					balanceTxtVal = String.format(context.getString(R.string.Tranfer_min_due_of_message), nextPayment, lastStatementBalance);
				} else if (TextUtils.isEmpty(nextPayment) && !TextUtils.isEmpty(lastStatementBalance)) {
					balanceTxtVal = String.format(context.getString(R.string.Tranfer_stmt_bal_message), lastStatementBalance);
				} else if (TextUtils.isEmpty(lastStatementBalance) && !TextUtils.isEmpty(nextPayment)) {
					balanceTxtVal = String.format(context.getString(R.string.Tranfer_min_due_message), nextPayment);
				} else {
					miscView.setVisibility(View.GONE);
				}
				miscView.setText(balanceTxtVal);
				// In payment mode the main amount for credit cards is always the current balance;
				// the payment details go in the misc line.
				amountView.setText(CurrencyFormatter.formatCurrency(acc.getCurrentBalance()));
				amountView.setContentDescription(AmountFormatter.format(acc.getCurrentBalance()));
				String payOffAmount = acc.getPayOffAmount();
				boolean shouldSuppressPayOff = UserConfigLookup.getUserConfiguration(AccountsConfiguration.class).getSuppressedFields().contains("payOffAmount");
				if((!TextUtils.isEmpty(payOffAmount)) && ((AppUtils.formatCurrency(payOffAmount)).equals(AppUtils.formatCurrency("0.00"))==false) && !shouldSuppressPayOff)
				{
					miscLine2View.setText(AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, new Object[]{AppUtils.formatCurrency(payOffAmount)}));
					miscLine2View.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// Balance mode hides the misc line and skips the payoff line.
				miscView.setVisibility(View.GONE);
				if(acc.hasAvailableBalance())
				{
					amountView.setText(CurrencyFormatter.formatCurrency(acc.getAvailableBalance()));
					amountView.setContentDescription(AmountFormatter.format(acc.getAvailableBalance()));
				}
				else
				{
					amountView.setText(CurrencyFormatter.formatCurrency(acc.getCurrentBalance()));
					amountView.setContentDescription(AmountFormatter.format(acc.getCurrentBalance()));
				}
			}
		}
		else if ("INVESTMENT".equalsIgnoreCase(acc.getCategory()))
		{
			miscView.setVisibility(View.GONE);
			amountView.setVisibility(View.VISIBLE);
			amountView.setText(CurrencyFormatter.formatCurrency(acc.getCurrentBalance()));
			amountView.setContentDescription(AmountFormatter.format(acc.getCurrentBalance()));
		}
		else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(acc.getCategory()))
		{
			miscView.setVisibility(View.GONE);
			amountView.setVisibility(View.VISIBLE);
			// Linked cross-user accounts show a label instead of a balance, and the spoken
			// description is cleared.
			amountView.setText(context.getString(R.string.Transfer_linked));
			amountView.setContentDescription(null);
		}
        return view;
	}
}
