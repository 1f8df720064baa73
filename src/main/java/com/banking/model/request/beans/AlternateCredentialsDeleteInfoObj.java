/*
 * Holds the institution id, customer id and alternate credential id that a request of type 1060
 * uses. The constructor sets the type and the please-wait message, and all three ids are plain
 * strings that start as null until set.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class AlternateCredentialsDeleteInfoObj extends BaseInfoObj
{
	private String mStrFIID;
	private String mStrFICustomerId;
	private String mAlternateCredentialId;
	
	public AlternateCredentialsDeleteInfoObj()
	{
		setRequestType(1060);
		setLoadingStatusMessageId(R.string.Please_wait);
	}
	
	public void setFIID(String strFIID)
	{
		this.mStrFIID = strFIID;
	}
	
	public void setFICustomerId(String strFICustomerId)
	{
		this.mStrFICustomerId = strFICustomerId;
	}
	
	public String getFIID()
	{
		return mStrFIID;
	}
	
	public String getFICustomerId()
	{
		return mStrFICustomerId;
	}

	public String getmAlternateCredentialId()
	{
		return mAlternateCredentialId;
	}

	public void setmAlternateCredentialId(String mAlternateCredentialId)
	{
		this.mAlternateCredentialId = mAlternateCredentialId;
	}
}
