/*
 * Paged request bean with request type 1036. It also holds an FI customer ID, which plain
 * accessors set and read without checks.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class P2PPaymentsInfoObj extends P2PPagedInfoObj {

    private String mStrFICustomerId;

    public P2PPaymentsInfoObj() {
        setRequestType(1036);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public void setFICustomerId(String id) {
        mStrFICustomerId = id;
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }
}
