package com.banking.model.datacontainer.useroffers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One cash back payment made for a redeemed offer.
 */
@Root(name = "redemptionInfo", strict = false)
public class RedemptionInfo {

    @Element(name = "redeemedAmount", required = false)
    private String mRedeemedAmount;

    /**
     * Date the cash back was paid, yyyy-MM-dd.
     */
    @Element(name = "paidDate", required = false)
    private String mPaidDate;

    public String getRedeemedAmount() {
        return mRedeemedAmount;
    }

    public String getPaidDate() {
        return mPaidDate;
    }
}
