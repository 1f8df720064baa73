package com.banking.tab.components;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.tab.listeners.MoneyControlListener;
import com.banking.utils.AppUtils;

/**
 * Amount field of the tablet keypad: digits fill the amount from the right, as cents, so 1, 2, 3
 * shows $1.23. The listener is told whether an amount is entered.
 */
public class MoneyControlTab extends TextView {

	/** Most digits an amount can have, cents included. */
	private static final int MAX_DIGITS = 10;

	private final StringBuilder digits = new StringBuilder();

	private MoneyControlListener listener;

	public MoneyControlTab(Context context) {
		super(context);
		showAmount();
	}

	public MoneyControlTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		showAmount();
	}

	public MoneyControlTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		showAmount();
	}

	public void setMoneyControlListener(MoneyControlListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears the amount.
	 */
	public void reset() {
		digits.setLength(0);
		showAmount();
	}

	/**
	 * Shows the given amount, such as "12.50" or "$12.50"; with notify the listener is told.
	 */
	public void setAmount(String amount, boolean notify) {
		digits.setLength(0);
		if (amount != null) {
			String cents = AppUtils.formatCurrency(amount).replaceAll("[^0-9]", "");
			digits.append(cents.replaceFirst("^0+", ""));
		}
		showAmount();
		if (notify && listener != null) {
			listener.onSelectionChanged(digits.length() > 0);
		}
	}

	/**
	 * Shows a typed or saved amount text, such as "$12.50".
	 */
	public void setText(String amount) {
		setAmount(amount, false);
	}

	/**
	 * Adds one digit at the right.
	 */
	public void appendDigit(String digit) {
		if (digits.length() < MAX_DIGITS && !(digits.length() == 0 && "0".equals(digit))) {
			digits.append(digit);
			showAmount();
			if (listener != null) {
				listener.onSelectionChanged(true);
			}
		}
	}

	/**
	 * Removes the rightmost digit.
	 */
	public void deleteDigit() {
		if (digits.length() > 0) {
			digits.setLength(digits.length() - 1);
			showAmount();
			if (listener != null) {
				listener.onSelectionChanged(digits.length() > 0);
			}
		}
	}

	private void showAmount() {
		long cents = digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
		super.setText(AppUtils.formatCurrency(String.format(java.util.Locale.US, "%d.%02d", cents / 100, cents % 100)));
	}
}
