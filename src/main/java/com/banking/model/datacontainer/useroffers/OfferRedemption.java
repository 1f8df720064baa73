package com.banking.model.datacontainer.useroffers;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One purchase reward offer of an account, as the user offers service sends it.
 */
@Root(name = "offerRedemption", strict = false)
public class OfferRedemption {

    /** Offer not yet added to the card. */
    public static final int OFFER_STATUS_AVAILABLE = 0;

    /** Offer added to the card. */
    public static final int OFFER_STATUS_ON_CARD = 1;

    /** Offer used; cash back is paid or on its way. */
    public static final int OFFER_STATUS_REDEEMED = 2;

    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "imageId", required = false)
    private String mImageId;

    @Element(name = "merchantName", required = false)
    private String mMerchantName;

    @Element(name = "preMessage", required = false)
    private String mPreMessage;

    /**
     * ISO date the offer expires.
     */
    @Element(name = "expiryDate", required = false)
    private String mExpiryDate;

    /**
     * ISO date the offer was received.
     */
    @Element(name = "receivedDate", required = false)
    private String mReceivedDate;

    @Element(name = "daysLeft", required = false)
    private int mDaysLeft;

    @Element(name = "offerStatus", required = false)
    private int mOfferStatus;

    @Element(name = "checksum", required = false)
    private String mCheckSum;

    @ElementList(entry = "redemptionInfo", inline = true, required = false)
    private ArrayList<RedemptionInfo> mRedemptionInfo;

    public String getId() {
        return mId;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public String getPreMessage() {
        return mPreMessage;
    }

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public String getReceivedDate() {
        return mReceivedDate;
    }

    public int getDaysLeft() {
        return mDaysLeft;
    }

    public int getOfferStatus() {
        return mOfferStatus;
    }

    public void setOfferStatus(int offerStatus) {
        mOfferStatus = offerStatus;
    }

    public String getCheckSum() {
        return mCheckSum;
    }

    /**
     * The cash back payments of the offer; null when none were sent.
     */
    public ArrayList<RedemptionInfo> getRedemptionInfo() {
        return mRedemptionInfo;
    }
}
