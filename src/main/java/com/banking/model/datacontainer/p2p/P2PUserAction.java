/*
 * Carries a user's counts of pending items, each read from an optional XML element into a boxed
 * Integer. Because the fields are objects, a count whose element is missing stays null rather than
 * becoming zero. Callers that unbox these counts, such as the to-do total in the user container,
 * depend on every count being present.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "userAction", strict = false)
public class P2PUserAction extends P2PCommonObj
{

	/**
	 * Every count here is an Integer rather than an int, so a missing value can be told apart from
	 * zero.
	 */
	@Element(name = "incomingPaymentCount", required = false)
	private Integer mIncomingPaymentCount;
	@Element(name = "onHoldTxnCount", required = false)
	private Integer mOnHoldTxnCount;
	@Element(name = "incomingGiftCardCount", required = false)
	private Integer mIncomingGiftCardCount;
	@Element(name = "inboundRtpCount", required = false)
	private Integer mInboundRtpCount;
	@Element(name = "inboundInvoiceCount", required = false)
	private Integer mInboundInvoiceCount;
	@Element(name = "onHoldRecurringTxnCount", required = false)
	private Integer mOnHoldRecurringTxnCount;
	@Element(name = "unverifiedEmailCount", required = false)
	private Integer mUnverifiedEmailCount;
	@Element(name = "unverifiedPhoneCount", required = false)
	private Integer mUnverifiedPhoneCount;

	public Integer getIncomingPaymentCount()
	{
		return mIncomingPaymentCount;
	}

	public Integer getOnHoldTxnCount()
	{
		return mOnHoldTxnCount;
	}

	public Integer getIncomingGiftCardCount()
	{
		return mIncomingGiftCardCount;
	}

	public Integer getInboundRtpCount()
	{
		return mInboundRtpCount;
	}

	public Integer getInboundInvoiceCount()
	{
		return mInboundInvoiceCount;
	}

	public Integer getOnHoldRecurringTxnCount()
	{
		return mOnHoldRecurringTxnCount;
	}

	public Integer getUnverifiedEmailCount()
	{
		return mUnverifiedEmailCount;
	}

	public Integer getUnverifiedPhoneCount()
	{
		return mUnverifiedPhoneCount;
	}

	/**
	 * Nothing is required, so a response that carries no counts is still valid.
	 */
	@Override
	public boolean hasValidData()
	{
		return true;
	}

	/**
	 * Missing counts print as null, which shows which elements were absent.
	 */
	@Override
	public String toString()
	{
		return "P2PUserAction [" + super.toString() + ", incomingPaymentCount=" + mIncomingPaymentCount + ", onHoldTxnCount=" + mOnHoldTxnCount + ", incomingGiftCardCount=" + mIncomingGiftCardCount + 
				", inboundRtpCount=" + mInboundRtpCount + ", inboundInvoiceCount=" + mInboundInvoiceCount + ", onHoldRecurringTxnCount=" + mOnHoldRecurringTxnCount + ", unverifiedEmailCount=" + mUnverifiedEmailCount + ", unverifiedPhoneCount=" + mUnverifiedPhoneCount + "]";
	}

}
