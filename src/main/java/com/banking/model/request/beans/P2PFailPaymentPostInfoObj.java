/*
 * Payment post request with request type 1054 that also carries a transaction token and a state
 * handle. setData first runs the parent's Bundle parsing and then fills the payment ID and both
 * extra fields from the three OOB keys.
 */
package com.banking.model.request.beans;

import android.os.Bundle;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "P2PPayment", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PFailPaymentPostInfoObj extends P2PPaymentPostInfoObj {

    private String trnxToken;
    private String stateHandle;

    public P2PFailPaymentPostInfoObj() {
        setRequestType(1054);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    @Override
    public void setData(Bundle data) {
        super.setData(data);
        // This replaces the ID the parent constructor set. A missing key sets it to null, not back
        // to the default "0".
        setPaymentID(data.getString(P2P_KEY_OOB_PAYMENT_ID));
        setTrnxToken(data.getString(P2P_KEY_OOB_TRNX_ID));
        setStateHandle(data.getString(P2P_KEY_OOB_HANDLE_ID));
    }

    public String getTrnxToken() {
        return trnxToken;
    }

    public void setTrnxToken(String trnxToken) {
        this.trnxToken = trnxToken;
    }

    public String getStateHandle() {
        return stateHandle;
    }

    public void setStateHandle(String stateHandle) {
        this.stateHandle = stateHandle;
    }
}
