/*
 * Holds one payee read from XML by the Simple framework. Every mapped element is optional, and
 * strict = false lets unknown elements pass. The display and sort name prefers the nickname and
 * falls back to the name, and that name drives compareTo. equals and hashCode use only the id, so
 * two payees with the same id but different names are equal yet may not compare as 0. The
 * schedule-payment flag is not mapped and is set only through its setter.
 */
package com.banking.model.datacontainer.payee;

import android.text.TextUtils;

import com.banking.model.datacontainer.common.Money;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class Payee contains the details of the payee got from Payment Service
 */
@Root(name = "Payee", strict = false)
public class Payee implements Comparable<Payee> {

    /**
     * mId value of parameter
     */
    @Element(name = "id", required = false)
    private String mId;

    /**
     * mName value of parameter
     */
    @Element(name = "name", required = false)
    private String mName;

    /**
     * mStatus value of parameter
     */
    @Element(name = "status", required = false)
    private String mStatus;

    /**
     * mFundingAccountId value of parameter
     */
    @Element(name = "fundingAccountId", required = false)
    private String mFundingAccountId;

    /**
     * mLeadDays value of parameter
     */
    @Element(name = "leadDays", required = false)
    private String mLeadDays;

    /**
     * mCutOffTime value of parameter
     */
    @Element(name = "cutoffTime", required = false)
    private String mCutOffTime;

    /**
     * mLastPaymentAmount value of parameter
     */
    @Element(name = "lastPaidAmount", required = false)
    private Money mLastPaymentAmount;

    /**
     * mLastPaymentDate value of parameter
     */
    @Element(name = "lastPaidDate", required = false)
    private String mLastPaymentDate;

    /**
     * mNickname value of parameter
     */
    @Element(name = "nickname", required = false)
    private String mNickname;

    /**
     * mAccountNumber value of parameter
     */
    @Element(name = "accountNumber", required = false)
    private String mAccountNumber;

    /**
     * mType value of parameter
     */
    @Element(name = "payeeType", required = false)
    private String mType;

    /**
     * mIsHidden value of parameter
     */
    @Element(name = "hidden", required = false)
    private boolean mIsHidden;

    @Element(name = "consumerPayeeType", required = false)
    private String mConsumerPayeeType;

    @Element(name = "categoryName", required = false)
    private String mCategoryName;

    /**
     * Not bound to any XML element, so it stays false after parsing until setSchedulePayment is
     * called.
     */
    private boolean mSchedulePayment;

    public final String getPayeeId() {
        return mId;
    }

    /**
     * Returns the nickname when it is neither null nor empty, otherwise the name, which may itself
     * be null; e.g. nickname "" and name "Power Co" gives "Power Co".
     */
    public final String getPayeeName() {
        if (!TextUtils.isEmpty(mNickname))
            return mNickname;
        return mName;
    }

    public final String getPayeeNickName() {
        return mNickname;
    }

    public final String getPayeeAccNumber() {
        return mAccountNumber;
    }

    public final String getPayeeStatus() {
        return mStatus;
    }

    public final String getBPFundingAcc() {
        return mFundingAccountId;
    }

    public final String getLeadDays() {
        return mLeadDays;
    }

    public final String getCutOffTime() {
        return mCutOffTime;
    }

    /**
     * Yields the amount string of the last payment, or an empty string when no lastPaidAmount
     * element was parsed, so callers get "" rather than null in that case.
     */
    public final String getLastPaymentAmount() {

        return mLastPaymentAmount != null ? mLastPaymentAmount.getAmount()
                : "";
    }

    public final String getLastPaymentDate() {
        return mLastPaymentDate;
    }

    /**
     * Same nickname-then-name rule as getPayeeName; compareTo sorts on this value.
     */
    public final String getPayeeDisplayName() {

        if (!TextUtils.isEmpty(mNickname))
            return mNickname;

        return mName;
    }

    @Override
    public int compareTo(Payee payee) {
        // Case-insensitive order on display names, so "acme" and "Acme" compare as 0; when either
        // display name is null the result is 0 and the pair is left unordered.
        if ((getPayeeDisplayName() != null)
                && (payee.getPayeeDisplayName() != null))
            return getPayeeDisplayName().compareToIgnoreCase(
                    payee.getPayeeDisplayName());
        else
            return 0;
    }

    public boolean isHidden() {
        return this.mIsHidden;
    }

    public String getPayeeType() {
        return this.mType;
    }

    public boolean isSchedulePayment() {
        return mSchedulePayment;
    }

    public void setSchedulePayment(boolean schedulePayment) {
        this.mSchedulePayment = schedulePayment;
    }

    /**
     * Overrides the equals method
     *
     * @param obj of type Object
     * @return boolean
     */
    @Override
    public boolean equals(final Object obj) {

        // Equality depends only on the id, matching hashCode below; objects of other types,
        // including null, are never equal.
        return obj instanceof Payee ? ((Payee) obj).mId.equals(mId) : false;
    }

    /**
     * Overrides the hashcode method
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so payees that are equal share a hash code.
        return mId.hashCode();
    }
}
