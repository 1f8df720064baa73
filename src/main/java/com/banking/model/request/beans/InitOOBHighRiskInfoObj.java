/*
 * Adds customer, institution and channel elements to the chosen-destination OOB request. The
 * parent constructor runs first and sets 1027; this constructor then overrides it with 1048 and
 * keeps the parent's loading message. The payment and transaction IDs carry no XML annotation, so
 * Simple does not write them.
 */
package com.banking.model.request.beans;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AuthToken", strict = false)
public class InitOOBHighRiskInfoObj extends InitOOBwithDestInfoObj
{
	public InitOOBHighRiskInfoObj()
	{
		/* Set Request Type */
		setRequestType(1048);
	}

	@Element(name = "fiCustomerId", required = false)
	private FiCustomerId mCustomerId;
	private String mPaymentId;
	private String mTrnxId;
	@Element(name = "fiid")
	private String mFiid = AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid));
	@Element(name = "requestChannel")
	private String mRequestChannel = "MOBILE_APP";

	public void setPaymentId(String paymentId)
	{
		this.mPaymentId = paymentId;
	}

	public String getPaymentId()
	{
		return mPaymentId;
	}

	public String getFICustomerId()
	{
		// Returns an empty string, not null, when no customer ID has been set.
		return mCustomerId != null ? mCustomerId.getId() : "";
	}

	public void setFICustomerId(String mStrFICustomerId)
	{
		this.mCustomerId = new FiCustomerId(mStrFICustomerId);
	}

	public void setTrnxId(String trnxId)
	{
		this.mTrnxId = trnxId;
	}

	public String getTrnxId()
	{
		return mTrnxId;
	}
}
