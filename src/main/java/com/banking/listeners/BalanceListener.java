/*
 * Callback interface with one no-argument hook, onDepositAccountShown, and no other members.
 */
package com.banking.listeners;

public interface BalanceListener {
	public void onDepositAccountShown();
}
