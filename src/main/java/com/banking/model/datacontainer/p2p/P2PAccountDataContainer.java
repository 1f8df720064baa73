/*
 * Models one person-to-person payment account parsed from a P2PAccount XML element, extending
 * P2PCommonObj for the shared id and revision fields. Status, type and transfer speeds are read as
 * enums. The available balance is a P2PMoney object. meetsActiveStatusRequirements and
 * hasLowBalance combine status, transfer-speed count and balance into the checks that
 * P2PAccountsDataContainer runs over the whole account list.
 */
package com.banking.model.datacontainer.p2p;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "P2PAccount", strict = false)
public class P2PAccountDataContainer extends P2PCommonObj implements Serializable {

    private static final long        serialVersionUID            = -2287093206268870213L;

    /**
     * Threshold for hasLowBalance: a balance of ten or less counts as low.
     */
    private static final BigDecimal  MIN_BALANCE                 = BigDecimal.TEN;

    @Element(name = "name", required = false)
    private String                   mName;

    @Element(name = "nickname", required = false)
    private String                   mNickname;

    /**
     * Parsed into an enum constant, so this value decides both hasValidData and whether the
     * account can count as active.
     */
    @Element(name = "status", required = false)
    private P2PAccountStatusTypeEnum mStatus;

    @Element(name = "default", required = false)
    private boolean                  mDefault;

    @Element(name = "accountNumber", required = false)
    private String                   mAccountNumber;

    @Element(name = "accountType", required = false)
    private P2PAccountTypeEnum       mAccountType;

    @Element(name = "availableBalance", required = false)
    private P2PMoney                 mAvailableBalance;

    @Element(name = "displayAccountNumber", required = false)
    private String                   mDisplayAccountNumber;

    @Element(name = "displayPrimaryMemberNumber", required = false)
    private String                   mDisplayPrimaryMemberNumber;

    /**
     * Collects the transferSpeedOption elements placed directly in the account element. There is
     * no initializer, so the list is null when none are present, which getTransferSpeedCount
     * allows for.
     */
    @ElementList(name = "transferSpeedOption", inline = true, required = false)
    private List<P2PTransferSpeedEnum> mTransferSpeedList;

    /**
     * @return the name
     */
    public String getName()
    {
        return mName;
    }

    /**
     * @return the nickname
     */
    public String getNickname()
    {
        return mNickname;
    }

    /**
     * @return the status
     */
    public P2PAccountStatusTypeEnum getStatus()
    {
        return mStatus;
    }

    /**
     * @return the isDefault
     */
    public boolean isDefault()
    {
        return mDefault;
    }

    /**
     * @return the accountNumber
     */
    public String getAccountNumber()
    {
        return mAccountNumber;
    }

    /**
     * @return the accountType
     */
    public P2PAccountTypeEnum getAccountType()
    {
        return mAccountType;
    }

    /**
     * @return the availableBalance
     */
    public P2PMoney getAvailableBalance()
    {
        return mAvailableBalance;
    }

    /**
     * @return the displayAccountNumber
     */
    public String getDisplayAccountNumber()
    {
        return mDisplayAccountNumber;
    }

    /**
     * @return the displayPrimaryMemberNumber
     */
    public String getDisplayPrimaryMemberNumber()
    {
        return mDisplayPrimaryMemberNumber;
    }

    /**
     * @return the transferSpeedOptionsCount
     */
    public int getTransferSpeedCount() {
        // Maps a missing list to zero so the active check can call this without a null test.
        return (mTransferSpeedList != null) ? mTransferSpeedList.size() : 0;
    }

    /**
     * @return the transferSpeedList
     */
    public List<P2PTransferSpeedEnum> getTransferSpeedList() {
        return mTransferSpeedList;
    }

    /**
     * An account counts as low when it fails the active check, has no balance, or its amount
     * compares as not greater than MIN_BALANCE. For example, 10.00 compares equal to 10, so 1 > 0
     * holds and the account is low; 10.01 compares as 1, so it is not.
     */
    public boolean hasLowBalance() {
        return !meetsActiveStatusRequirements() || mAvailableBalance == null || 1 > mAvailableBalance.getAmount().compareTo(MIN_BALANCE);
    }

    /**
     * Active means status ACTIVE plus at least one transfer speed. An ACTIVE account whose speed
     * list is null or empty does not qualify.
     */
    public boolean meetsActiveStatusRequirements() {
        return (P2PAccountStatusTypeEnum.ACTIVE == mStatus) && (getTransferSpeedCount() > 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.model.datacontainer.p2p.P2PCommonObj#hasValidData()
     */
    @Override
    public boolean hasValidData()
    {
        // Validity rests only on the status having been parsed; all other fields may still be
        // null.
        return mStatus != null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.model.datacontainer.p2p.P2PCommonObj#toString()
     */
    @Override
    public String toString()
    {
        return "P2PAccountDataContainer [" + super.toString() + ", name=" + mName + ", nickname=" + mNickname
                + ", status=" + mStatus + ", default=" + mDefault + ", accountNumber=" + mAccountNumber
                + ", accountType=" + mAccountType + ", availableBalance=" + mAvailableBalance + ", transferSpeedList="
                + mTransferSpeedList + "]";
    }

}
