/*
 * Receives token fetch results, where QuickBalanceAuthCallback reports 0 for success and 1 for
 * error.
 */
package com.banking.utils;

public interface QuickBalanceListener {
	public void onAuthStateChanged(int status);
}
