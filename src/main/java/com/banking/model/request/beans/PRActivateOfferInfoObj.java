/*
 * Request bean with request type 1021 and the Adding_Offer_To_Debit_Card loading message. It holds
 * an offer ID and an account ID through plain accessors with no validation, and either one may
 * stay null.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class PRActivateOfferInfoObj extends BaseInfoObj {
    private String mOfferId;
    private String mAccountId;

    public PRActivateOfferInfoObj() {
        setRequestType(1021);
        setLoadingStatusMessageId(R.string.Adding_Offer_To_Debit_Card);
    }

    public String getOfferId() {
        return mOfferId;
    }

    public void setOfferId(String id) {
        mOfferId = id;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String id) {
        mAccountId = id;
    }
}
