/*
 * Asks the implementer to navigate accounts, with the flag requesting backward movement.
 */
package com.banking.listeners;

public interface ProgressListener {
	public void navigateAccount(boolean back);
}
