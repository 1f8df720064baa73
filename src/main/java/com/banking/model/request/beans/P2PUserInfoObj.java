/*
 * Request bean with request type 1032 that carries an FI customer ID. The ID has no serialization
 * annotation and is only stored.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class P2PUserInfoObj extends P2PBaseInfoObj {
    private String mStrFICustomerId;

    public P2PUserInfoObj() {
        setRequestType(1032);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public void setFICustomerId(String id) {
        mStrFICustomerId = id;
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }
}
