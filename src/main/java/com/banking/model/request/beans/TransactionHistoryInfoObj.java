package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * 
 * class name : TransactionHistoryInfoObj
 * 
 * Class Description : Wrapper object to send the data required to get the transaction history.
 *
 */
public class TransactionHistoryInfoObj extends BaseInfoObj {

	/**
	 * mStrStartDate -- Start date of transaction history to be retrieved.
	 * 
	 * mStrEndDate -- End date of transaction history to be retrieved.
	 * 
	 * mStrAccountId -- Account Id for which transaction history to be retrieved.
	 * 
	 * mStrUserId --  Used to send the user identification.
	 */
	private String mStrStartDate;
	/**
	 * All fields are plain strings with no format check. They stay null until their setters are
	 * called.
	 */
	private String mStrEndDate;
	private String mStrAccountId;
	private String mStrUserId;

	/**
	 * Set the start date to retrieve the transaction history.
	 * @param startDate -- Start date of transaction history to be retrieved.
	 */
	public void setStartDate(String startDate) {
		// No check is made that the start date comes before the end date.
		this.mStrStartDate = startDate;
	}

	/**
	 * Set the end date to retrieve the transaction history.
	 * @param endDate -- End date of transaction history to be retrieved.
	 */
	public void setEndDate(String endDate) {
		this.mStrEndDate = endDate;
	}

	/**
	 * Default constructor to set the component values.
	 */
	public TransactionHistoryInfoObj() {

		// Request type 1003 marks this as a transaction-history request. The account, dates and
		// user are filled in later through the setters.
		setRequestType(1003);
		setLoadingStatusMessageId(R.string.Loading_Transaction_Message);
	}

	/**
	 * Set the account Id for which the transaction history to be retrieved.
	 * @param accountId  -- Account Id for which transaction history to be retrieved.
	 */
	public void setAccountId(String accountId) {

		this.mStrAccountId = accountId;
	}

	/**
	 * Set the Id to identify the user.
	 * @param userId -- Id to identify the user.
	 */
	public void setUserId(String userId) {

		this.mStrUserId = userId;
	}

	/**
	 * Get the accountId set using the setAccountId method.
	 * @return mStrAccountId 
	 */
	public String getAccountId() {

		return mStrAccountId;
	}

	/**
	 * Get the User Id set using the method setUserId().
	 * @return mStrUserId
	 */
	public String getUserId() {

		return mStrUserId;
	}

	/**
	 * Get the start date set using the method setStartDate().
	 * @return mStrStartDate
	 */
	public String getStartDate() {

		return mStrStartDate;
	}

	/**
	 * Returns the end date set through setEndDate(), or null if it was never set.
	 */
	public String getEndDate() {

		return mStrEndDate;
	}
}
