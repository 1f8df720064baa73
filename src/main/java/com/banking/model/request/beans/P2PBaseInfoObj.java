package com.banking.model.request.beans;

import android.os.Bundle;

import com.banking.utils.AppUtils;

/**
 * P2PBaseInfoObj
 *
 */
public class P2PBaseInfoObj extends BaseInfoObj {
	protected String mStrFIID;
	protected String mStrProviderSessionId;
	/**
	 * Defaults to 2 unless setPriority is called; no range is enforced.
	 */
	protected int mPriority = 2;
	/**
	 * Holds the raw bundle; subclasses that override setData read their fields from it.
	 */
	protected Bundle mRequestBundle;

	public P2PBaseInfoObj() {
	}

	/**
	 * Get FIinstitution ID
	 * 
	 * @return FIinstitution ID
	 */
	public String getFIID() {
		return mStrFIID;
	}

	/**
	 * Set FIinstitution ID
	 * 
	 * @param fiid
	 *            FIinstitution ID
	 */
	public void setFIID(String fiid) {
		// Stored normalized through AppUtils.normalizeAccountId, so getFIID may return something
		// other than the value passed in.
		this.mStrFIID = AppUtils.normalizeAccountId(fiid);
	}

	/**
	 * Get Provider Session ID
	 * 
	 * @return Provider Session ID
	 */
	public String getProviderSessionId() {
		return mStrProviderSessionId;
	}

	/**
	 * Set Provider Session ID
	 * 
	 * @param mStrProviderSessionId
	 *            Provider Session ID
	 */
	public void setProviderSessionId(String mStrProviderSessionId) {
		this.mStrProviderSessionId = mStrProviderSessionId;
	}

	/**
	 * Get Urgency Priority
	 * 
	 * @return the urgency priority
	 */
	public int getPriority() {
		return mPriority;
	}

	/**
	 * Set Urgency Priority
	 * 
	 * @param priority
	 *            the urgency priority
	 */
	public void setPriority(int priority) {
		this.mPriority = priority;
	}

	/**
	 * @return the mRequestBundle
	 */
	public Bundle getData() {
		return mRequestBundle;
	}

	/**
	 * @param mRequestBundle
	 *            the mRequestBundle to set
	 */
	public void setData(Bundle mRequestBundle) {
		this.mRequestBundle = mRequestBundle;
	}
}
