package com.banking.model.request;

import com.banking.model.request.beans.P2PContactPutInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Updates an existing contact (request 1040). The body and parser are those of the post request;
 * only the method and the URL differ.
 */
public class P2PContactPutRequest extends P2PContactPostRequest {

    public P2PContactPutRequest() {
        this.setMethodType(4);
    }

    @Override
    public String getURL() {
        P2PContactPutInfoObj obj = (P2PContactPutInfoObj) this.mBaseInfoObj;
        String template = AppUtils.getFormattedString(R.string.p2p_contact_put_url, obj.getFIID(), obj.getFICustomerId());
        return mStrBaseUrl + template;
    }
}
