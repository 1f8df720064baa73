/*
 * Unwraps the P2PUser element of a Success response and exposes its fields through null-safe
 * delegating getters. When no user was read, text fields fall back to an empty string and object
 * fields to null. It also holds an out-of-band transaction id set by the caller. The container is
 * valid only when a user is present and that user reports valid data.
 */
package com.banking.model.datacontainer.p2p;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)
public class P2PUserDataContainer extends P2PCommonObj
{
	@Element(name = "P2PUser", required = false)
	private P2PUser mUser;
	/**
	 * Not mapped from XML; only setOOBTrnxId fills it.
	 */
	private String mOobTrnxId;

	public String getSessionId()
	{
		return mUser != null ? mUser.getSessionId() : "";
	}

	public String getFirstName()
	{
		return mUser != null ? mUser.getFirstName() : "";
	}

	public String getLastName()
	{
		return mUser != null ? mUser.getLastName() : "";
	}

	public P2PAddress getAddress()
	{
		return mUser != null ? mUser.getAddress() : null;
	}

	public P2PUserAction getUserAction()
	{
		return mUser != null ? mUser.getUserAction() : null;
	}

	public List<P2PMitigationOptionsEnum> getMitigationOptions()
	{
		return mUser != null ? mUser.getMitigationOptions() : null;
	}

	public P2PUserStatusEnum getStatus()
	{
		return mUser != null ? mUser.getStatus() : null;
	}

	public List<P2PUserRegistrationStatusEnum> getUserRegistrationStatus()
	{
		return mUser != null ? mUser.getUserRegistrationStatus() : null;
	}

	/**
	 * Sums all eight counts from the user action, on-hold counts included; for example, counts of
	 * 2 and 1 with zeros elsewhere give 3. It needs a user action with every count present,
	 * because calling through a null action or unboxing a null Integer throws
	 * NullPointerException.
	 */
	public int getTodoCountWithoutOnHold()
	{
		P2PUserAction action = getUserAction();
		int count = 0;

		count += action.getInboundInvoiceCount().intValue();
		count += action.getInboundRtpCount().intValue();
		count += action.getIncomingGiftCardCount().intValue();
		count += action.getIncomingPaymentCount().intValue();
		count += action.getOnHoldRecurringTxnCount().intValue();
		count += action.getOnHoldTxnCount().intValue();
		count += action.getUnverifiedEmailCount().intValue();
		count += action.getUnverifiedPhoneCount().intValue();

		return count;
	}

	@Override
	public boolean hasValidData()
	{
		return mUser != null ? mUser.hasValidData() : false;
	}

	public void setOOBTrnxId(String oobTxnId)
	{
		mOobTrnxId = oobTxnId;
	}

	public String getOOBTrnxId()
	{
		return mOobTrnxId;
	}

	@Override
	public String toString()
	{
		return "P2PUserDataContainer [" + super.toString() + String.valueOf(mUser) + "]";
	}

}
