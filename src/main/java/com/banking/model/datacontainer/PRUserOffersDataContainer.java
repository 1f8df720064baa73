package com.banking.model.datacontainer;

import com.banking.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.model.datacontainer.useroffers.RedemptionInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Purchase reward offers of the customer, per rewards account (request 1020).
 */
@Root(name = "userOffers", strict = false)
public class PRUserOffersDataContainer extends BaseDataContainer {

    @ElementList(entry = "accountOfferRedemption", inline = true, required = false)
    private ArrayList<AccountOfferRedemption> mAccountOffers = new ArrayList<AccountOfferRedemption>();

    public List<AccountOfferRedemption> getList() {
        return mAccountOffers;
    }

    /**
     * Each account's total redemption amount is the sum of the cash back paid for its redeemed
     * offers. An amount that is not a number counts as 0.
     */
    @Commit
    private void sumRedemptions() {
        for (AccountOfferRedemption account : mAccountOffers) {
            float total = 0;
            for (OfferRedemption offer : account.getRedemptionList()) {
                if (offer.getRedemptionInfo() != null) {
                    for (RedemptionInfo info : offer.getRedemptionInfo()) {
                        try {
                            total += Float.parseFloat(info.getRedeemedAmount().trim());
                        } catch (RuntimeException e) {
                            // not a number: counts as 0
                        }
                    }
                }
            }
            account.setTotalRedemptionAmount(total);
        }
    }

    /**
     * Offers not yet redeemed, over all accounts.
     */
    public int getTotalPROffersCount() {
        int count = 0;
        for (AccountOfferRedemption account : mAccountOffers) {
            if (account.getOfferList() != null) {
                count += account.getOfferList().size();
            }
        }
        return count;
    }

    /**
     * True when any rewards account has status ACTIVE.
     */
    public boolean hasActivePRAccount() {
        for (AccountOfferRedemption account : mAccountOffers) {
            if ("ACTIVE".equalsIgnoreCase(account.getAccountStatus())) {
                return true;
            }
        }
        return false;
    }
}
