/*
 * Uses the FIID and customer id of P2PPaymentCancelInfoObj for the URL. It declares no
 * constructor, so the method type, body and headers all come from P2PPaymentPostRequest.
 */
package com.banking.model.request;

import com.banking.model.request.beans.P2PPaymentCancelInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Request that cancels a P2P payment.
 */
public class P2PPaymentCancelRequest extends P2PPaymentPostRequest {

    @Override
    public String getURL() {
        P2PPaymentCancelInfoObj obj = (P2PPaymentCancelInfoObj) this.mBaseInfoObj;
        String template = AppUtils.getFormattedString(R.string.p2p_payment_cancel_url, obj.getFIID(), obj.getFICustomerId());
        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

}
