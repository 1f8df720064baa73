package com.banking.model.request.beans;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * 
 * class name : TransferMoneyInfoObj
 * 
 * Class Description : Object used as request to the service to do the money transfer between accounts.
 *
 */
@Root(name = "ns10:Transfer", strict = false)
@NamespaceList({ @Namespace(prefix = "ns5", reference = TransferMoneyInfoObj.NS5),
				@Namespace(prefix = "ns10", reference = TransferMoneyInfoObj.NS10) })
public class TransferMoneyInfoObj extends BaseInfoObj {

	/**
	 * NS10 -- namespace of the banking transfer schema.
	 * 
	 * NS5 -- namespace of the common schema.
	 * 
	 * mFiid -- Used to identify the bank.
	 * 
	 * mPaymentOptionType -- Payment option type of the transfer.
	 * 
	 * mTransferType -- Type of the transfer.
	 * 
	 * mFromAccount -- Account Id from which money to be debited.
	 * 
	 * mToAccount -- Account Id of account to be credited.
	 * 
	 * mAmount -- Amount to be transferred.
	 * 
	 * mUserId -- fiCustomerId Used to send the user identification.
	 * 
	 */
	static final String NS10 = "http://schema.intuit.com/domain/banking/transfer/v2";
	// The class-level annotations use these values. The ns5 and ns10 prefixes declared with them
	// must match the prefixes in the Root name and the amount Path.
	static final String NS5 = "http://schema.intuit.com/fs/common/v2";

	// This is the only element without required = false, so it must be non-null when written. It
	// is filled from the fiid string resource when the object is built, not through a setter.
	@Element(name = "fiId")
	@Namespace(reference = TransferMoneyInfoObj.NS10)
	private String mFiid = AppUtils.getStringResource(R.string.fiid);

	@Element(name = "paymentOptionType", required = false)
	@Namespace(reference = TransferMoneyInfoObj.NS10)
	private String mPaymentOptionType;

	@Element(name = "transferType", required = false)
	@Namespace(reference = TransferMoneyInfoObj.NS10)
	private String mTransferType;

	@Element(name = "fromAccountId", required = false)
	@Namespace(reference = TransferMoneyInfoObj.NS10)
	private String mFromAccount;

	@Element(name = "toAccountId", required = false)
	@Namespace(reference = TransferMoneyInfoObj.NS10)
	private String mToAccount;

	// The amount value is in the common-schema namespace but sits inside an ns10:amount wrapper.
	// This gives a nested amount element under the transfer namespace.
	@Element(name = "amount", required = false)
	@Namespace(reference = TransferMoneyInfoObj.NS5)
	@Path("ns10:amount")
	private String mAmount;

	// Written as fiCustomerId even though the accessors call it the user Id.
	@Element(name = "fiCustomerId", required = false)
	@Namespace(reference = TransferMoneyInfoObj.NS10)
	private String mUserId;

	/**
	 * Constructor to set the request type and the loading message.
	 */
	public TransferMoneyInfoObj(boolean immediatePayment) {
		// The flag only chooses the request type: 1045 for an immediate transfer, 1005 for a
		// scheduled one. The XML body is built the same way in both cases.
		if (immediatePayment) {
			// Request type for immediate transfer operation flow.
			setRequestType(1045);
		} else {
			// Request type for Scheduling transfer.
			setRequestType(1005);
		}
		// Loading message to be displayed.
		setLoadingStatusMessageId(R.string.Loading_Trnf_Message);
	}

	/**
	 * Get the Id set using the method setUserId()
	 * @return mUserId
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * Get the amount set using the method setAmount()
	 * @return mAmount - Amount to be transferred.
	 */
	public String getAmount() {
		return mAmount;
	}

	/**
	 * Set the Id to identify the user.
	 * @param mUserId -- Id to identify the user.
	 */
	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	/**
	 * Set from-account -- Account Id from which money to be debited.
	 */
	public void setFromAccount(String mFromAccount) {
		this.mFromAccount = mFromAccount;
	}

	/**
	 * Set to-account -- Account Id of account to be credited.
	 */
	public void setToAccount(String mToAccount) {
		this.mToAccount = mToAccount;
	}

	/**
	 * Set the amount to be transferred.
	 * @param mAmount -- amount to be transferred.
	 */
	public void setAmount(String mAmount) {
		this.mAmount = mAmount;
	}

	/**
	 * Set the transfer type value.
	 * @param mTransferType -- type of the transfer.
	 */
	public void setTransferType(String mTransferType) {
		this.mTransferType = mTransferType;
	}

	/**
	 * Set the payment option type value.
	 * 
	 * @param mPaymentOptionType - payment option type of the transfer.
	 */
	public void setPaymentOptionType(String mPaymentOptionType) {
		this.mPaymentOptionType = mPaymentOptionType;
	}
}
