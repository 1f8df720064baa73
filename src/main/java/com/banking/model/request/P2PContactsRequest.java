/*
 * Requests one page of P2P contacts. Paging values from P2PContactsInfoObj go into the URL, and
 * P2PContactsParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PContactsParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PContactsInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class P2PContactsRequest extends P2PServiceRequest {

    public P2PContactsRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {
        P2PContactsInfoObj obj = (P2PContactsInfoObj) this.mBaseInfoObj;
        // Five placeholders are filled in order: FIID, customer id, page offset, page limit and
        // the total-count flag. For example, offset 40 and limit 20 fill the third and fourth
        // slots.
        String template = AppUtils.getFormattedString(R.string.p2p_contacts_url, obj.getFIID(), obj.getFICustomerId(), obj.getPageOffset(), obj.getPageLimit(), obj.isReturnTotalContactCount());

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new P2PContactsParser();
    }
}
