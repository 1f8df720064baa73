package com.banking.tab.listeners;

/**
 * Told whether the amount field holds an amount.
 */
public interface MoneyControlListener {
	public void onSelectionChanged(boolean selected);
}
