package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class P2PContactsInfoObj extends P2PPagedInfoObj {
	/**
	 * Protected, so subclasses read it directly; it is stored as given, without normalization.
	 */
	protected String mStrFICustomerId;

	public P2PContactsInfoObj() {
		/* Set Request Type */
		setRequestType(1035);
		setLoadingStatusMessageId(R.string.Please_wait);
	}

	/**
	 * Set FICustomer ID
	 * 
	 * @param mStrFICustomerId
	 *            FICustomer ID
	 */
	public void setFICustomerId(String mStrFICustomerId) {
		this.mStrFICustomerId = mStrFICustomerId;
	}

	/**
	 * Get FICustomer ID
	 * 
	 * @return FICustomer ID
	 */
	public String getFICustomerId() {
		return mStrFICustomerId;
	}
}
