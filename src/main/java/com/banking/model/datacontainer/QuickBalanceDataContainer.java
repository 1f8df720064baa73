/*
 * Holds quick-balance screen state that code sets directly, since nothing here is read from XML.
 * It carries an account summary, its transaction list and three display flags. Each getter returns
 * whatever its setter last stored, and the list is kept by reference, not copied.
 */
package com.banking.model.datacontainer;

import di.com.commonmodule.model.AccountData;
import di.com.commonmodule.model.TransactionItem;

import java.util.ArrayList;

public class QuickBalanceDataContainer extends BaseDataContainer {

	private AccountData mQuickBalanceData;
	/**
	 * Stays null until setmTransactionList is called. Later changes the caller makes to the passed
	 * list show through here.
	 */
	private ArrayList<TransactionItem> mTransactionList;
	/**
	 * All three flags start false until a setter changes them.
	 */
	private boolean showTransactions = false;
	private boolean hideTransactionsLink = false;
	private boolean showTransactionError=false;

	public QuickBalanceDataContainer() {
	}

	public AccountData getmQuickBalanceData() {
		return mQuickBalanceData;
	}

	public void setmQuickBalanceData(AccountData mQuickBalanceData) {
		this.mQuickBalanceData = mQuickBalanceData;
	}

	public ArrayList<TransactionItem> getmTransactionList() {
		return mTransactionList;
	}

	public void setmTransactionList(ArrayList<TransactionItem> mTransactionList) {
		this.mTransactionList = mTransactionList;
	}

	public boolean isShowTransactions() {
		return showTransactions;
	}

	public void setShowTransactions(boolean showTransactions) {
		this.showTransactions = showTransactions;
	}

	public boolean isHideTransactionsLink() {
		return hideTransactionsLink;
	}

	public void setHideTransactionsLink(boolean hideTransactionsLink) {
		this.hideTransactionsLink = hideTransactionsLink;
	}

	public boolean isShowTransactionError() {
		return showTransactionError;
	}

	public void setShowTransactionError(boolean showTransactionError) {
		this.showTransactionError = showTransactionError;
	}

	
	
	
}
