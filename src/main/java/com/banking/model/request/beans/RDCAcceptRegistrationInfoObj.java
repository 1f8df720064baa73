/*
 * Request bean with request type 1015 that carries an RDC session ID. Plain accessors store and
 * return the ID without checks.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class RDCAcceptRegistrationInfoObj extends BaseInfoObj {

    private String mRDCSessionId;

    public RDCAcceptRegistrationInfoObj() {
        setRequestType(1015);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getRDCSessionId() {
        return mRDCSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        mRDCSessionId = rdcSessionId;
    }
}
