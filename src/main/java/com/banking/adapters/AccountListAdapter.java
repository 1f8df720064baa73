/*
 * Binds a list of Account objects to the rows of a sticky-header list. Each row shows the
 * account's name, its member and account number, any joint holder, a color-coded current balance,
 * an available balance for deposits, and due details for loans and credit cards. The constructor
 * walks the accounts once. It rewrites TIERED_LOAN categories to LOAN and collects the distinct
 * capitalized category titles in first-seen order, and those titles back the SectionIndexer
 * methods. Header ids come from the ordinal of the account's category enum. The public listener
 * must be assigned before any deposit row is bound, because getView calls it for each deposit row.
 */
package com.banking.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.controller.IFSApplication;
import com.banking.listeners.BalanceListener;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.common.Account.AccountOwnershipEnum;
import com.banking.model.datacontainer.common.Account.AccountTypeEnum;
import com.banking.session2.AppState;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AccountListAdapter extends ArrayAdapter implements SectionIndexer, StickyListHeadersAdapter
{
	private Context context;
	public BalanceListener listener;
	private LayoutInflater inflater;
	/**
	 * This is the same list handed to the superclass, and initialize rewrites the category of some
	 * of its entries in place.
	 */
	private List<Account> accounts;
	/**
	 * Distinct capitalized categories in first-seen order. A title's index is its section number,
	 * so accounts with categories DEPOSIT, LOAN, DEPOSIT give sections 0 "Deposit" and 1 "Loan".
	 */
	private final ArrayList<String> sectionTitles = new ArrayList<String>();

	@Override
	public final Object getItem(int pos)
	{
		// Reads from the stored list directly, so it returns the same Account objects that getView
		// and the section methods use.
		return getAccount(pos);
	}

	public AccountListAdapter(Context context, List<Account> accounts)
	{
		// Resource id 0 is passed because getView inflates its own layout and never relies on the
		// superclass to create rows.
		super(context, 0, accounts);
		initialize(context, accounts);
	}

	private void initialize(Context context, List<Account> accounts)
	{
		this.context = context;
		this.accounts = accounts;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (Account account : this.accounts)
		{
			// capitalize reads the first character, so every category must be non-null and
			// non-empty or this throws.
			String category = capitalize(account.getCategory());
			
			// The comparison runs on the capitalized form. "TIERED_LOAN" becomes "Tiered_loan",
			// which still matches ignoring case, so the account is relabelled LOAN and later code
			// files it under the "Loan" section.
			if ("TIERED_LOAN".equalsIgnoreCase(category))
			{
				account.setCategory("LOAN");
				category = capitalize(account.getCategory());
			}
			
			// Keeps titles unique so that each category maps to exactly one section index.
			if (!sectionTitles.contains(category))
			{
				sectionTitles.add(category);
			}
		}
	}

	private Account getAccount(int pos)
	{
		return accounts.get(pos);
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent)
	{
		Account account = getAccount(i);

		if (convertView == null)
		{
			// No view holder is used, so every call looks up each child view again on a recycled
			// row.
			convertView = inflater.inflate(R.layout.account_list_cell, null);
		}

		// The raw category is compared ignoring case below, so "deposit" and "DEPOSIT" take the
		// same branch.
		String category = account.getCategory();

		// Rows flagged as headers are returned without binding; isEnabled also makes them
		// unclickable.
		if (!account.getIsHeader())
		{
			TextView accountNameView       = (TextView) convertView.findViewById(R.id.account_info_name);
			TextView accountNumberView     = (TextView) convertView.findViewById(R.id.account_info_number);
			TextView accountJointNameView  = (TextView) convertView.findViewById(R.id.account_info_joint_name);
			TextView accountCurrentBalanceView = (TextView) convertView.findViewById(R.id.account_info_current_balance);
			TextView accountAvailableBalanceView = (TextView) convertView.findViewById(R.id.account_info_available_balance);
			RelativeLayout dueDetailLayout = (RelativeLayout) convertView.findViewById(R.id.account_due_detail_layout);

			String nickName = account.getNickName();
			String description = account.getDescription();
			// A nickname made only of spaces counts as missing, so the description is shown
			// instead.
			String accountName = (nickName != null && nickName.trim().length() > 0) ? nickName : description;
			accountNameView.setText(accountName);

			//Account/member number
			String accountNumber = account.getDisplayAccNumber();
			String primaryMemberNumber = account.getDisplayPrimaryMemberNumber();

			//If account number and member number exist, display "memberNumber:AccountNumber"
			if ((accountNumber != null) && !accountNumber.equals(""))
			{
				if ((primaryMemberNumber != null) && !primaryMemberNumber.equals(""))
				{
					accountNumber = primaryMemberNumber + ":" + accountNumber;
				}
			}
			//Otherwise, display the member number
			else
			{
				accountNumber = primaryMemberNumber;
			}

			accountNumberView.setText(accountNumber);

			String jointAccountName = account.getPrimaryHolderName();
			// The text is cleared first because a recycled row may still hold another account's
			// joint holder name.
			accountJointNameView.setText("");
			
			//Joint accounts: if there is a name, then display it
			if (AccountOwnershipEnum.JOINT.toString().equals(account.getOwnershipType()) && !TextUtils.isEmpty(jointAccountName))
			{
				accountJointNameView.setVisibility(View.VISIBLE);
				accountJointNameView.setText(jointAccountName);

			} else {

				accountJointNameView.setVisibility(View.GONE);

			}

			// Hidden by default; only a deposit row that has an available balance turns it back
			// on.
			accountAvailableBalanceView.setVisibility(View.GONE);

			String currentBalance = account.getCurrentBalance();
			String availableBalance = account.getAvailableBalance();

			Resources resources = context.getResources();
			int goodBalanceTextColor = resources.getColor(R.color.account_amount_primary_text);
			int badBalanceTextColor = resources.getColor(R.color.account_amount_secondary_text);

			if ("DEPOSIT".equalsIgnoreCase(category))
			{				
				accountCurrentBalanceView.setTextColor(goodBalanceTextColor);

				if (account.hasAvailableBalance() && !TextUtils.isEmpty(availableBalance))
				{
					String doubleAsterisk = "";
					// When the Reg DD display flag is on, both the visible text and the spoken
					// description get the double asterisk prefix.
					if(AppState.getInstance().isDisplayRegDDEnabled() == true){
						doubleAsterisk = context.getString(R.string.double_asterisk);
					}
					accountAvailableBalanceView.setVisibility(View.VISIBLE);
					String availableBalanceCurrency = AppUtils.formatCurrency(availableBalance);
					accountAvailableBalanceView.setText(doubleAsterisk + AppUtils.getFormattedString(R.string.available_balance, new Object[]{availableBalanceCurrency}));
					accountAvailableBalanceView.setContentDescription(doubleAsterisk + AppUtils.getFormattedString(R.string.available_balance_amount_accessibility,
									new Object[]{AmountFormatter.format(availableBalance)}));
				}

				// Fires every time a deposit row is bound, including when a row is re-bound while
				// scrolling, not once per account.
				listener.onDepositAccountShown();

			} 
			else if ("INVESTMENT".equalsIgnoreCase(category))
			{
				accountCurrentBalanceView.setTextColor(goodBalanceTextColor);
			}
			else
			{
				accountCurrentBalanceView.setTextColor(badBalanceTextColor);
			}

			// Applies after the category color and overrides it, so any zero or negative balance
			// (for example "-12.50" or "0") gets the secondary color. A non-empty balance must
			// parse as a number or parseFloat throws.
			if (!TextUtils.isEmpty(currentBalance) && (Float.parseFloat(currentBalance) <= 0))
			{
				accountCurrentBalanceView.setTextColor(badBalanceTextColor);
			}

			String currentBalanceCurrency = AppUtils.formatCurrency(currentBalance);
			accountCurrentBalanceView.setText(currentBalanceCurrency);
			accountCurrentBalanceView.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format(currentBalance));

			// Hidden by default; only loan and credit card rows that have due data show it again.
			dueDetailLayout.setVisibility(View.GONE);

			if ("LOAN".equalsIgnoreCase(category) || "CREDIT_CARD_LOAN".equalsIgnoreCase(category))
			{
				String dueDate = account.getDueDate();
				String lastStatementBalance = account.getLastStateMentBal();
				String nextPayment = account.getNextPayment();

				TextView dueDateTextView = (TextView) dueDetailLayout.findViewById(R.id.account_info_due_date);
				TextView dueAmountTextView = (TextView) dueDetailLayout.findViewById(R.id.account_info_due_amount);

				// Cleared because the row may be recycled from another loan row.
				dueAmountTextView.setText("");
				dueDateTextView.setText("");

				// The category string selects the loan branch, but the type enum decides between
				// credit card and other loans.
				if (account.getAccountTypeEnum().equals(AccountTypeEnum.CREDIT_CARD_LOAN))
				{
					// With no due date, statement balance or next payment, the row returns with
					// the due layout still hidden.
					if (TextUtils.isEmpty(dueDate) && TextUtils.isEmpty(lastStatementBalance) && TextUtils.isEmpty(nextPayment))
						return convertView;

					dueDetailLayout.setVisibility(View.VISIBLE);

					String dueDateFormatted = formatDueDate(dueDate);
					dueDateTextView.setText(dueDateFormatted);

					String minPrefix = context.getString(R.string.min_prefix);
					String statementBalancePrefix = context.getString(R.string.statement_balance_prefix);
					String currencyFormatSymbol = context.getString(R.string.currencyFormat);

					// With next payment "25" and statement balance "1200", the text becomes the
					// min prefix, a space, the currency symbol, "25.00 of ", the currency symbol
					// and "1,200.00". With only one value present, just that value's prefix and
					// amount appear.
					String balanceTxtVal = "";
					if (!TextUtils.isEmpty(lastStatementBalance) || !TextUtils.isEmpty(nextPayment))
					{
						if (TextUtils.isEmpty(lastStatementBalance))
							balanceTxtVal = minPrefix + " " + currencyFormatSymbol + formatAmount(nextPayment);
						else if (TextUtils.isEmpty(nextPayment))
							balanceTxtVal = statementBalancePrefix + " " + currencyFormatSymbol + formatAmount(lastStatementBalance);
						else
							balanceTxtVal = minPrefix + " " + currencyFormatSymbol + formatAmount(nextPayment) + " of " + currencyFormatSymbol + formatAmount(lastStatementBalance);
					}

					dueAmountTextView.setText(balanceTxtVal);
				}
				else
				{

					// Non-card loans show only a due date and a next payment amount; the statement
					// balance is ignored.
					if (TextUtils.isEmpty(dueDate) && TextUtils.isEmpty(nextPayment))
						return convertView;

					dueDetailLayout.setVisibility(View.VISIBLE);

					String dueDateFormatted = formatDueDate(dueDate);
					dueDateTextView.setText(dueDateFormatted);

					// When only the due date is present, the amount text stays empty while the
					// layout is visible.
					if (!TextUtils.isEmpty(nextPayment))
					{
						String nextPaymentCurrency = AppUtils.formatCurrency(nextPayment);
						dueAmountTextView.setText(nextPaymentCurrency);
						dueAmountTextView.setContentDescription(AmountFormatter.format(nextPayment)); 
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * Data exposed by Adapter can be enabled or disabled through this function
	 */
	@Override
	public final boolean isEnabled (int position)
	{
		// Header rows are disabled so that the list does not treat them as selectable items.
		Account account = accounts.get(position);
        if(account.getIsHeader())
        {
            return false;
        }
        return true;
	}
	
	/**
	 * Returns the account category as the header id, so accounts are grouped by category
	 */
	@Override
	public final long getHeaderId(int i)
	{		
		Account account = getAccount(i);
		// Rows whose category enums share an ordinal get the same header id.
		return (long)account.getAccountCategoryEnum().ordinal();		
	}

	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		Account account = getAccount(position);

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.account_list_header, null);
		}

		TextView headerTextView = (TextView) convertView.findViewById(R.id.account_info_header);

		headerTextView.setText(capitalize(account.getCategory()));
		// The spoken description is the capitalized category followed by the amount accessibility
		// string.
		headerTextView.setContentDescription(capitalize(account.getCategory()) + AppUtils.getStringResource(R.string.amount_accessibility));

		//Sets background for section header
		IFSApplication appController = (IFSApplication) context.getApplicationContext();
		Drawable gradientBar = appController.getResources().getDrawable(R.drawable.section_header_gradient_background);

		AppUtils.setViewBackground(headerTextView, gradientBar);

		return convertView;
	}

	@Override
	public final int getPositionForSection(int section)
	{
		// Out-of-range sections are clamped. With 3 titles, a request for section 7 becomes 2 and
		// a request for -1 becomes 0.
		if(section >= sectionTitles.size())
			section = sectionTitles.size() - 1;
		else if(section < 0)
			section = 0;

		// Returns the position of the first account whose category matches the title ignoring
		// case. It falls back to 0 when none match, and also when the list is empty, because the
		// loop then never runs.
		for(int i = 0; i < accounts.size(); i++)
		{
			Account account = accounts.get(i);
			String sectionTitle = sectionTitles.get(section);
			if(sectionTitle.equalsIgnoreCase(account.getCategory()))
				return i;

		}
		return 0;
	}

	@Override
	public final int getSectionForPosition(int position)
	{
		// The position is clamped into the list before lookup. The section is found by
		// capitalizing the category the same way initialize did, and indexOf returns -1 if the
		// title is not present.
		if(position >= accounts.size())
			position = accounts.size() - 1;
		else if(position < 0)
			position = 0;
		Account account = getAccount(position);

		return sectionTitles.indexOf(capitalize(account.getCategory()));
	}

	@Override
	public final Object[] getSections()
	{
		// Builds a fresh array on each call, so callers cannot change sectionTitles through it.
		String[] sections = new String[sectionTitles.size()];
		sectionTitles.toArray(sections);

		return sections;
	}

	private static String capitalize(String line)
	{
		// "DEPOSIT" and "deposit" both become "Deposit", and "CREDIT_CARD_LOAN" becomes
		// "Credit_card_loan". A null or empty string throws.
		return ("" + line.charAt(0)).toUpperCase() + line.substring(1).toLowerCase();	
	}
	
	/**
	 * Parses input shaped like the pattern below and renders it as a short month and day after the
	 * due prefix. Blank, null or unparsable input yields the due prefix alone.
	 */
	private String formatDueDate(String input)
	{
		String dueDate = "";
		
		if (input != null && input.trim().length() > 0)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh:mm", Locale.US);
			try {
				Date d = sdf.parse(input);
				dueDate = DateFormatter.formatMonthDayShort(d);
			} catch (ParseException e) {
				AppUtils.checkLoggingEnabled();
			}
		}
		
		return context.getString(R.string.due_prefix) + dueDate;
	}

	/**
	 * Parses the amount and formats it with grouping and two decimals, so "1234.5" becomes
	 * "1,234.50". A non-numeric string is returned unchanged, and empty or null input is returned
	 * as given.
	 */
	private static String formatAmount(String source)
	{
		String formattedAmount = "";

		if (!TextUtils.isEmpty(source))
		{
			try 
			{
				double amount = Double.parseDouble(source);
				DecimalFormat twoDForm = new DecimalFormat("#,##0.00");
				formattedAmount = twoDForm.format(amount);
			} 
			catch (NumberFormatException e) 
			{
				AppUtils.checkLoggingEnabled();
				formattedAmount = source;
			}
		}
		else
			formattedAmount = source;

		return formattedAmount;
	}
}
