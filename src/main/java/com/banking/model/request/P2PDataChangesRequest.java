/*
 * Polls P2P data changes for a customer. The FIID and customer id from P2PDataChangesInfoObj fill
 * p2p_datachanges_url, and P2PDataChangesParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PDataChangesParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PDataChangesInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class P2PDataChangesRequest extends P2PServiceRequest {

    public P2PDataChangesRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {
        P2PDataChangesInfoObj obj = (P2PDataChangesInfoObj) this.mBaseInfoObj;
        // The placeholders are filled in order: institution id, then customer id.
        String template = AppUtils.getFormattedString(R.string.p2p_datachanges_url, obj.getFIID(), obj.getFICustomerId());

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new P2PDataChangesParser();
    }
}
