/*
 * Holds one bill payment parsed from XML by the Simple framework, plus the status constants used
 * to group it. After parsing, the @Commit hook turns the raw date text into a Date, which
 * compareTo then needs. Sorting puts pending or in-process payments ahead of all others, then
 * orders by that parsed date, then by payee name case-insensitively, where the name prefers the
 * payee nickname. The funding account object is not mapped from XML and is attached afterwards
 * through its setter.
 */
package com.banking.model.datacontainer.schedulepayment;

import android.text.TextUtils;

import com.banking.model.datacontainer.common.Money;
import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.utils.DateFormatter;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Class Payment contains the details of the payment got from Payment Service XML response.
 */
@Root(name = "Payment", strict = false)
public class Payment implements Comparable<Payment> {

    /**
     * Status values are compared case-insensitively; only PENDING and IN_PROCESS count as pending
     * for sorting.
     */
    public static final String PAYMENT_STATUS_COMPLETED = "COMPLETED";
    public static final String PAYMENT_STATUS_SCHEDULED = "SCHEDULED";
    public static final String PAYMENT_STATUS_IN_PROCESS = "IN_PROCESS";
    public static final String PAYMENT_STATUS_PENDING = "PENDING";

    /**
     * paymentId value of parameter
     */
    @Element(name = "id", required = false)
    private String mPaymentId;

    /**
     * accountId value of parameter
     */
    @Element(name = "accountId", required = false)
    private String mAccountId;

    /**
     * payeeName value of parameter
     */
    @Element(name = "payeeName", required = false)
    private String mPayeeName;

    /**
     * payeeId value of parameter
     */
    @Element(name = "payeeId", required = false)
    private String mPayeeId;

    /**
     * amount value of parameter
     */
    @Element(name = "amount", required = false)
    private Money mMoney;

    /**
     * strPaymentDate value of parameter which is parsed into paymentDate
     */
    @Element(name = "date", required = false)
    private String mStrPaymentDate;

    /**
     * Parsed form of mStrPaymentDate, filled only by setPaymentDate after deserialization; it has
     * no XML mapping of its own.
     */
    private Date mPaymentDate;

    /**
     * confirmationNumber value of parameter
     */
    @Element(name = "confirmationNumber", required = false)
    private String mConfirmationNumber;

    /**
     * paymentStatus value of parameter
     */
    @Element(name = "status", required = false)
    private String mPaymentStatus;

    @Element(name = "payeeAccountNumber", required = false)
    private String mPayeeAccountNumber;

    @Element(name = "accountNickname", required = false)
    private String mAccountNickName;

    @Element(name = "payeeNickname", required = false)
    private String mPayeeNickName;

    @Element(name = "expectedDeliveryDate", required = false)
    private String mExpectedDeliveryDate;

    /**
     * Not mapped from XML; stays null until setFundingAccountObj is called.
     */
    private FundingAccount mFundingAccount;

    @Element(name = "leadDays", required = false)
    private String mLeadDays;

    /**
     * Getter method
     *
     * @return String
     */
    public final String getFundingAccountId() {
        return mAccountId;
    }

    /**
     * Getter method
     *
     * @return String
     */
    public final String getPayeeId() {
        return mPayeeId;
    }

    /**
     * Reads the amount from the parsed Money element, and setAmount writes into that same object,
     * so the amount element must have been present.
     */
    public final String getAmount() {
        return mMoney.getAmount();
    }

    public final void setAmount(String amount) {
        mMoney.setAmount(amount);
    }

    /**
     * Getter method
     *
     * @return String
     */
    public final String getPaymentDate() {
        return mStrPaymentDate;
    }

    /**
     * Getter method
     *
     * @return String
     */
    public final String getPaymentId() {
        return mPaymentId;
    }

    /**
     * Getter method
     *
     * @return String
     */
    public final String getPayeeName() {

        // The nickname wins when it is non-empty; otherwise the plain payee name is returned.
        if (!TextUtils.isEmpty(mPayeeNickName))
            return mPayeeNickName;
        else
            return mPayeeName;
    }

    public final String getPayeeNickName() {
        return mPayeeNickName;
    }

    public final String getConfirmationNumber() {
        return mConfirmationNumber;
    }

    public final String getPaymentStatus() {
        return mPaymentStatus;
    }

    public final String getPayeeAccountNumber() {
        return mPayeeAccountNumber;
    }

    public String getAccountNickName() {
        return mAccountNickName;
    }

    public String getExpectedDeliveryDate() {
        return mExpectedDeliveryDate;
    }

    private boolean isPendingPayment() {

        // Case-insensitive, so "pending" and "In_Process" both count; any other status, including
        // COMPLETED and SCHEDULED, is not pending.
        return mPaymentStatus.equalsIgnoreCase(PAYMENT_STATUS_PENDING) ||
                mPaymentStatus.equalsIgnoreCase(PAYMENT_STATUS_IN_PROCESS);
    }

    @Override
    public int compareTo(Payment payment) {

        // The status group decides first; date and name are only tie-breakers.
        int sort = compareByPaymentStatus(payment);

        if (sort == 0) {
            // Earlier dates sort first, using the Date built in the commit hook.
            sort = mPaymentDate.compareTo(payment.mPaymentDate);
            if (sort == 0) {
                // Final tie-break on the display payee name, e.g. "acme" before "Bank" regardless
                // of case.
                sort = getPayeeName().compareToIgnoreCase(payment.getPayeeName());
            }
        }
        return sort;
    }

    public int compareByPaymentStatus(Payment payment) {

        // Returns 0 when both are in the same group, -1 when only this one is pending, and 1 when
        // only the other is; e.g. PENDING against COMPLETED gives -1, so the pending payment comes
        // first.
        return (isPendingPayment() == payment.isPendingPayment()) ? 0 : (isPendingPayment() && !payment.isPendingPayment()) ? -1 : 1;
    }

    public FundingAccount getFundingAccountObj() {
        return mFundingAccount;
    }

    public void setFundingAccountObj(FundingAccount fundingAccount) {
        this.mFundingAccount = fundingAccount;
    }

    /**
     * Simple invokes this after filling the fields, so mStrPaymentDate is already set; the result
     * of DateFormatter.parseIsoDate becomes mPaymentDate.
     */
    @Commit
    private void setPaymentDate() {
        mPaymentDate = DateFormatter.parseIsoDate(mStrPaymentDate);
    }
}
