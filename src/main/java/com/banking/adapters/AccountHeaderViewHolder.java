package com.banking.adapters;

import android.widget.TextView;

final class AccountHeaderViewHolder
{
	/**
	 * Amount, description and running balance text views of one transaction row.
	 */
	TextView amountText;
	TextView descriptionText;
	TextView balanceText;
}
