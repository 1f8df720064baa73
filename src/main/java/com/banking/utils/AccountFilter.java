/*
 * Selects the accounts that suit a transaction type: for type 100, accounts flagged transfer-from
 * that pass a balance check; for every other type, accounts flagged transfer-to. filterAccounts
 * passes its inputs to getEligibleAccounts, which calls isBalanceAvailable for each transfer-from
 * candidate and returns a new list in input order.
 */
package com.banking.utils;

import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

public final class AccountFilter {

	public static List<Account> filterAccounts(List<Account> allAccounts, int transactionType, boolean checkBalance) {
		final List<Account> eligibleAccounts = getEligibleAccounts(allAccounts, transactionType, checkBalance);

		final String accountNickNames[] = new String[eligibleAccounts.size()];
		for (int i = 0; i < eligibleAccounts.size(); i++) {
			accountNickNames[i] = ((Account) eligibleAccounts.get(i)).getNickName();
		}

		return eligibleAccounts;
	}

	public static List<Account> getEligibleAccounts(List<Account> allAccounts, int transactionType, boolean isRecur) {
		final List<Account> eligibleAccounts = new ArrayList<Account>();

		final AppSettingsDataContainer appSettingsDataContainer = AppSettingsDataContainer.getInstance();

		// A null input list yields an empty list, never null.
		if (allAccounts != null) {
			for (Account acct : allAccounts) {//Loop and Filter from accts on allAccounts
				switch (transactionType) {

				// Keeps an account only if it is transfer-from and passes isBalanceAvailable; with
				// the flag false, every transfer-from account qualifies whatever its balance.
				case 100:
					if (acct.isTransferFrom() && isBalanceAvailable(acct, isRecur)) {
						eligibleAccounts.add(acct);
					}
					break;

				// Any other value, including unknown ones, keeps transfer-to accounts with no
				// balance check.
				default:
					if (acct.isTransferTo())
						eligibleAccounts.add(acct);
				}
			}
		}

		return eligibleAccounts;
	}



	/**
	 * Check if accounts have balance available.
	 *
	 * @return True if balance is available for the account.
	 */
	public static boolean isBalanceAvailable(Account acct, boolean isRecur) {
		// When isRecur is false this returns true without reading the account; otherwise an
		// available balance or a current balance is enough.
		return !isRecur || acct.hasAvailableBalance() || acct.hasCurrentBalance();

	}
}
