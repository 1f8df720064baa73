/*
 * Fetches P2P accounts for a customer. FIID and customer id from P2PAccountsInfoObj fill
 * p2p_accounts_url, P2PServiceRequest supplies the rest, and P2PAccountsParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PAccountsParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PAccountsInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class P2PAccountsRequest extends P2PServiceRequest {

    public P2PAccountsRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {
        P2PAccountsInfoObj obj = (P2PAccountsInfoObj) this.mBaseInfoObj;
        // The placeholders are filled in order: institution id, then customer id.
        String template = AppUtils.getFormattedString(R.string.p2p_accounts_url, obj.getFIID(), obj.getFICustomerId());

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new P2PAccountsParser();
    }
}
