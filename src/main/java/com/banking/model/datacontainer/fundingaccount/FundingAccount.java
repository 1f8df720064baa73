/*
 * Holds one funding account parsed from an Account XML element by the Simple XML framework, with
 * unknown elements ignored and every field optional. Read-only getters expose the parsed values.
 * The two balance getters replace a missing balance with a zero amount.
 */
package com.banking.model.datacontainer.fundingaccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Account", strict = false)
public class FundingAccount {

    @Element(name = "id", required= false)
    private String mId;

    @Element(name = "nickname", required= false)
    private String mNickName;

    @Element(name = "status", required= false)
    private String mAccountStatus;

    @Element(name = "default", required= false)
    private boolean mIsDefault;

    @Element(name = "accountNumber", required= false)
    private String mAccountNumber;

    @Element(name = "displayPrimaryMemberNumber", required= false)
    private String mDisplayPrimaryMemberNumber;

    @Element(name = "bankAccountType", required= false)
    private String mBankAccountType;

    @Element(name = "amount", required= false)
    @Path("balance/availableBalance")
    private String mAvailableBalance;

    /**
     * Reads balance/currentBalance/amount, so the two balances never collide despite sharing an
     * element name.
     */
    @Element(name = "amount", required= false)
    @Path("balance/currentBalance")
    private String mCurrentBalance;

    public final String getFundingAccId() {
        return mId;
    }
    
    public final boolean isDefault()
    {
        return mIsDefault;
    }

    public final String getNickName()
    {
        return mNickName;
    }

    public final String getCurrentBalance()
    {
        // Treats both an absent element and the literal text "null" (any case) as no balance and
        // returns "0.00". For example, "NULL" gives "0.00" and "12.50" is returned unchanged.
        if(mCurrentBalance == null || mCurrentBalance.equalsIgnoreCase("null"))
        {
            return "0.00";
        }
        return mCurrentBalance;
    }

    public final String getAvailableBalance()
    {
        // Same fallback as getCurrentBalance: null or the text "null" in any case yields "0.00".
        if(mAvailableBalance == null || mAvailableBalance.equalsIgnoreCase("null"))
        {
            return "0.00";
        }
        return mAvailableBalance;
    }

    public final String getProviderAccountNumber()
    {
        return mAccountNumber;
    }

    public final String getAccountStatus()
    {
        return mAccountStatus;
    }

    public final String getDisplayPrimaryMemberNumber(){
        return mDisplayPrimaryMemberNumber;
    }

}
