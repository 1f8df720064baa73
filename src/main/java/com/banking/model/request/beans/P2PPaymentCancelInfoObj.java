/*
 * Payment post request with request type 1041. setData reuses the parent's Bundle parsing and then
 * takes the payment ID from this class's own key.
 */
package com.banking.model.request.beans;

import android.os.Bundle;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "P2PPayment", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PPaymentCancelInfoObj extends P2PPaymentPostInfoObj {
    /**
     * Callers must put the payment ID under this constant's exact text, because setData reads only
     * this key.
     */
    public static final String P2P_KEY_PAYMENT_CANCEL_ID = "p2p_key_contact_id";

    public P2PPaymentCancelInfoObj() {
        setRequestType(1041);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    @Override
    public void setData(Bundle data) {
        super.setData(data);
        // This runs after super.setData, so the ID set here is the one that stays. A missing key
        // leaves the ID null instead of "0".
        setPaymentID(data.getString(P2P_KEY_PAYMENT_CANCEL_ID));
        new StringBuilder("CS DEBUG test :").append(this.getPaymentID());
        AppUtils.checkLoggingEnabled();
    }
}
