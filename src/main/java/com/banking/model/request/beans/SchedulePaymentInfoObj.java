package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * 
 * class name : SchedulePaymentInfoObj
 * 
 * Class Description : Object used for Scheduled bill payment related operations.
 * 
 */

@Root(name = "Payment", strict = false)
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
public class SchedulePaymentInfoObj extends BillPayBaseInfoObj {

	/**
	 * payeeId --Identifier for payee who is supposed to receive funds.
	 * accountId --Identifier for account that is funding the payment.
	 * date --date of Transaction.
	 * amount --Amount for Transaction.
	 * 
	 */

	@Element(name = "payeeId", required = false)
	private String mPayeeIdentifier;

	@Element(name = "accountId", required = false)
	private String mFundingAcctIdentifier;

	@Element(name = "date", required = false)
	private String mPaymentDate;

	@Element(name = "amount", required = false)
	@Path("amount")
	private String mAmount;

	/**
	 * Constructor for setting payment details added to the schedule.
	 * 
	 * @param fundingAcctId
	 *            -- Identifier for account that is funding the payment.
	 * @param payeeId
	 *            -- Identifier for payee who is supposed to receive funds.
	 * @param amount
	 *            -- Amount for Transaction.
	 * @param paymentDate --date of Transaction.
	 */
	public SchedulePaymentInfoObj(String fundingAcctId, String payeeId,
			String amount, String paymentDate) {
		// All four values are stored exactly as given. Every element is optional, so a null value
		// is left out of the XML rather than rejected.
		mAmount = amount;
		mPaymentDate = paymentDate;
		mPayeeIdentifier = payeeId;
		mFundingAcctIdentifier = fundingAcctId;
		//Request type for  Scheduled bill payment operation flow.
		setRequestType(1019);
		//Loading message to be displayed.
		setLoadingStatusMessageId(R.string.Loading_Scheduling_Bill_Payment);
	}
}
