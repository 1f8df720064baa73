/*
 * Holds one peer-to-peer payment read from a P2PPayment XML element by the Simple XML framework.
 * Every element is optional, and unknown elements are ignored because the root is not strict.
 * Three dates arrive as strings; once the framework has filled the fields, it calls build, which
 * parses each string into a Date, so the Date fields are set only after deserialization finishes.
 * Callers read the result through getters, and setters let amount, status, cancelable and editable
 * be changed afterwards.
 */
package com.banking.model.datacontainer.p2p;

import com.banking.utils.DateFormatter;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "P2PPayment", strict = false)
public class P2PPaymentDataContainer extends P2PCommonObj
{
	@Element(name = "fromAccount", required = false)
	private P2PAccountDataContainer mFromAccount;
	@Element(name = "depositAccount", required = false)
	private P2PAccountDataContainer mDepositAccount;
	@Element(name = "amount", required = false)
	private P2PMoney mAmount;
	@Element(name = "messageText", required = false)
	private String mMessageText;
	@Element(name = "paymentFee", required = false)
	private P2PMoney mPaymentFee;

	/**
	 * Raw send-date text. build converts it into mSendDate, which is the value getSendDate
	 * returns.
	 */
	@Element(name = "sendDate", required = false)
	private String mSendDateString;
	/**
	 * Not mapped from XML, so it stays null until build runs.
	 */
	private Date mSendDate;

	@Element(name = "deliveryDate", required = false)
	private String mDeliveryDateString;
	private Date mDeliveryDate;
	@Element(name = "expirationDate", required = false)
	private String mExpirationDateString;
	private Date mExpirationDate;
	@Element(name = "status", required = false)
	private P2PPaymentStatusEnum mStatus;
	@Element(name = "transferSpeed", required = false)
	private P2PTransferSpeedEnum mTransferSpeed;
	@Element(name = "paymentType", required = false)
	private P2PPaymentTypeEnum mPaymentType;
	/**
	 * Primitive, so it reads as false when the element is absent.
	 */
	@Element(name = "cancelable", required = false)
	private boolean mCancelable;
	@Element(name = "senderName", required = false)
	private String mSenderName;
	@Element(name = "sentToEmailToken", required = false)
	private String mSentToEmailToken;
	@Element(name = "sentToPhoneToken", required = false)
	private String mSentToPhoneToken;
	@Element(name = "sentToAccountToken", required = false)
	private String mSentToAccountToken;
	@Element(name = "secondFactorToken", required = false)
	private String mSecondFactorToken;
	@Element(name = "sentToContact", required = false)
	private String mSentToContact;
	@Element(name = "requestId", required = false)
	private String mRequestId;
	/**
	 * Like mCancelable, this is false when the element is missing.
	 */
	@Element(name = "editable", required = false)
	private boolean mIsEditable;
	@Element(name = "mitigationChannel", required = false)
	private P2PMitigationChannelEnum mMitigationChannel;

	public P2PAccountDataContainer getFromAccount()
	{
		return mFromAccount;
	}

	public P2PAccountDataContainer getDepositAccount()
	{
		return mDepositAccount;
	}

	public P2PMoney getAmount()
	{
		return mAmount;
	}

	public void setAmount(P2PMoney amount)
	{
		mAmount = amount;
	}

	public String getMessageText()
	{
		return mMessageText;
	}

	public P2PMoney getPaymentFee()
	{
		return mPaymentFee;
	}

	public Date getSendDate()
	{
		return mSendDate;
	}

	public P2PPaymentStatusEnum getStatus()
	{
		return mStatus;
	}

	public void setStatus(P2PPaymentStatusEnum status)
	{
		mStatus = status;
	}

	public P2PTransferSpeedEnum getTransferSpeed()
	{
		return mTransferSpeed;
	}

	public P2PPaymentTypeEnum getPaymentType()
	{
		return mPaymentType;
	}

	public boolean isCancelable()
	{
		return mCancelable;
	}

	public void setCancelable(boolean cancelable)
	{
		mCancelable = cancelable;
	}

	public String getSenderName()
	{
		return mSenderName;
	}

	public String getSentToEmailToken()
	{
		return mSentToEmailToken;
	}

	public String getSentToPhoneToken()
	{
		return mSentToPhoneToken;
	}

	public String getSentToAccountToken()
	{
		return mSentToAccountToken;
	}

	public String getSecondFactorToken()
	{
		return mSecondFactorToken;
	}

	public String getSentToContact()
	{
		return mSentToContact;
	}

	public String getRequestId()
	{
		return mRequestId;
	}

	public boolean isEditable()
	{
		return mIsEditable;
	}

	public void setEditable(boolean isEditable)
	{
		mIsEditable = isEditable;
	}

	public P2PMitigationChannelEnum getMitigationChannel()
	{
		return mMitigationChannel;
	}

	/**
	 * Always reports valid, since no element of a payment is required.
	 */
	@Override
	public boolean hasValidData()
	{
		return true;
	}

	/**
	 * The framework calls this after it has populated the annotated fields, so each date string is
	 * either set or left null when its element is missing. All three dates use the same
	 * month-day-four-digit-year pattern, so a change to the wire format has to be made in all
	 * three calls.
	 */
	@Commit
	private void build()
	{
		mSendDate = DateFormatter.parseWithPattern(mSendDateString, "MM-dd-yyyy");

		mDeliveryDate = DateFormatter.parseWithPattern(mDeliveryDateString, "MM-dd-yyyy");

		mExpirationDate = DateFormatter.parseWithPattern(mExpirationDateString, "MM-dd-yyyy");
	}

	/**
	 * Prints the parsed Date fields rather than the raw strings, so dates show as null before
	 * build has run. The contact, request and editable fields are not included.
	 */
	@Override
	public String toString()
	{
		return "P2PPaymentDataContainer [" + super.toString() + ", )fromAccount=" + mFromAccount + ", depositAccount=" + mDepositAccount + ", amount=" + mAmount
				+ ", messageText=" + mMessageText + ", paymentFee=" + mPaymentFee + ", sendDate=" + mSendDate + ", deliveryDate=" + mDeliveryDate + ", expirationDate=" + mExpirationDate + ", status=" + mStatus + ", transferSpeed=" + mTransferSpeed
				+ ", paymentType=" + mPaymentType + ", cancelable=" + mCancelable + ", senderName=" + mSenderName + ", senderEmailToken=" + mSentToEmailToken + ", senderPhoneToken=" + mSentToPhoneToken + ", senderAccountToken=" + mSentToAccountToken
				+ ", secondFactorToken=" + mSecondFactorToken + ", mitigationChannel=" + mMitigationChannel + "]";
	}
}
