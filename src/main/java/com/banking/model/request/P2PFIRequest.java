/*
 * Fetches P2P institution data. Only the FIID from P2PFIInfoObj is used to build p2p_fi_url, and
 * P2PFIParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PFIParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PFIInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class P2PFIRequest extends P2PServiceRequest {

    public P2PFIRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {
        P2PFIInfoObj obj = (P2PFIInfoObj) this.mBaseInfoObj;
        // Unlike the other P2P URLs, this one needs no customer id.
        String template = AppUtils.getFormattedString(R.string.p2p_fi_url, obj.getFIID());

        String strUrl = mStrBaseUrl + template;

        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new P2PFIParser();
    }

}
