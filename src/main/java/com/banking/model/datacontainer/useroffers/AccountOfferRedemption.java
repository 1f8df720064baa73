/*
 * Holds one account's offer redemptions parsed from XML by the Simple framework. After parsing,
 * the @Commit hook splits the inline offerRedemption entries. Those already redeemed or carrying
 * redemption info move into a separate redemption list, and the rest stay in the offer list. The
 * Account and the total amount are not mapped from XML and are set later by callers. Sorting goes
 * by the account nickname, or by its description when the nickname is blank.
 */
package com.banking.model.datacontainer.useroffers;

import com.banking.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.ListIterator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Class AccountOfferRedemption contains the details of an account offer redemption got from User Library service XML response.
 */
@Root(name = "accountOfferRedemption", strict = false)
public class AccountOfferRedemption implements Comparable<AccountOfferRedemption> {
    /**
     * Id variable
     */
    @Element(name = "id", required = false)
    private String mId;

    /**
     * PR AccountId value of parameter
     */
    @Element(name = "prAccountId", required = false)
    private String mPrAccountId;

    /**
     * AccountStatus value of parameter
     */
    @Element(name = "accountStatus", required = false)
    private String mAccountStatus;

    /**
     * Account variable
     */
    private Account mAccount;

    /**
     * Not read from XML; starts at 0 until setTotalRedemptionAmount is called.
     */
    private float mTotalRedemptionAmount = 0;

    public String getId() {
        return mId;
    }

    public void setAccount(Account account) {
        this.mAccount = account;
    }

    public void setTotalRedemptionAmount(float mTotalRedemptionAmount) {
        this.mTotalRedemptionAmount = mTotalRedemptionAmount;
    }

    public float getTotalRedemptionAmount() {
        return mTotalRedemptionAmount;
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Returns mId, the same value as getId, not the PR account id.
     */
    public String getAccountId() {
        return mId;
    }

    public String getPRAccountId() {
        return mPrAccountId;
    }

    public String getAccountStatus() {
        return mAccountStatus;
    }

    /**
     * Inline list of all parsed entries; after the commit hook it keeps only the offers not moved
     * to mRedemptionList, and it is null when no entries appear.
     */
    @ElementList(entry = "offerRedemption", inline = true, required = false)
    private ArrayList<OfferRedemption> mOfferRedemptions;

    public final ArrayList<OfferRedemption> getOfferList() {
        return mOfferRedemptions;
    }

    /**
     * Created eagerly, so getRedemptionList never returns null even when nothing was moved.
     */
    private ArrayList<OfferRedemption> mRedemptionList = new ArrayList<OfferRedemption>();

    /**
     * Gets list for redeemed offers and offers with redemption info
     *
     * @return list of redemptions moved out of the offer list
     */
    public ArrayList<OfferRedemption> getRedemptionList() {
        return mRedemptionList;
    }


    /**
     * Runs once Simple has filled the fields, so mOfferRedemptions holds the full parsed list when
     * this starts.
     */
    @Commit
    private void setRedemptionsList() {
        if (mOfferRedemptions != null) {
            ListIterator<OfferRedemption> iterator = mOfferRedemptions.listIterator();
            while (iterator.hasNext()) {
                OfferRedemption redemption = iterator.next();
                // An entry moves when its status is OFFER_STATUS_REDEEMED by == or its redemption
                // info list has at least one item; e.g. an unredeemed offer with one info entry
                // still moves.
                if (redemption.getOfferStatus() == OfferRedemption.OFFER_STATUS_REDEEMED
                        || (redemption.getRedemptionInfo() != null && redemption.getRedemptionInfo().size() > 0)) {
                    mRedemptionList.add(redemption);
                    // Removing through the iterator keeps the loop valid while the list shrinks;
                    // removing via the list itself during iteration would throw
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }

    }

    @Override
    public int compareTo(AccountOfferRedemption offRedemption) {

        Account acount1 = getAccount();
        Account acount2 = offRedemption.getAccount();

        int compareName = 0;
        // If either account is unset the result is 0, leaving the pair unordered.
        if ((acount1 != null) && acount2 != null) {

            String nickname1 = acount1.getNickName();
            // A null or whitespace-only nickname, such as "  ", falls back to the account
            // description.
            if (nickname1 == null || nickname1.trim().length() <= 0) {
                nickname1 = acount1.getDescription();
            }

            String nickname2 = acount2.getNickName();
            if (nickname2 == null || nickname2.trim().length() <= 0) {
                nickname2 = acount2.getDescription();
            }

            // Case-sensitive String order, so "Zeta" sorts before "alpha".
            compareName = nickname1.compareTo(nickname2);
        }
        return compareName;
    }
}
