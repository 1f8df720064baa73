/*
 * Request bean with request type 1052 that holds an RDC check ID and a RemoteDepositStatus. Both
 * are set and read through plain accessors.
 */
package com.banking.model.request.beans;

import com.banking.model.datacontainer.RDC.RemoteDepositStatus;
import com.ifs.banking.fiid1140.R;

public class RDCGetImageInfoObj extends BaseInfoObj {

    private String mRDCCheckId;
    /**
     * getStatus returns null until setStatus is called.
     */
    private RemoteDepositStatus status = null;

    public RDCGetImageInfoObj() {
        setRequestType(1052);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getmRDCCheckId() {
        return mRDCCheckId;
    }

    public void setmRDCCheckId(String id) {
        mRDCCheckId = id;
    }

    public RemoteDepositStatus getStatus() {
        return status;
    }

    public void setStatus(RemoteDepositStatus status) {
        this.status = status;
    }

}
