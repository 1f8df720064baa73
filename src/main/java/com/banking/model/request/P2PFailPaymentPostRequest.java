/*
 * Reports a failed out-of-band P2P payment. It builds the same token and state header as
 * P2PContinuePaymentPostRequest, but targets p2p_oob_fail_payment_url.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.request.beans.P2PFailPaymentPostInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class P2PFailPaymentPostRequest extends P2PPaymentPostRequest {

    public P2PFailPaymentPostRequest() {
        this.setMethodType(1);
    }


    @Override
    public String getURL() {
        P2PFailPaymentPostInfoObj obj = (P2PFailPaymentPostInfoObj) this.mBaseInfoObj;
        String template = AppUtils.getFormattedString(R.string.p2p_oob_fail_payment_url, obj.getFIID(), obj.getFICustomerId());

        String strUrl = mStrBaseUrl + template;

        return strUrl;

    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {

        P2PFailPaymentPostInfoObj obj = (P2PFailPaymentPostInfoObj) this.mBaseInfoObj;
        Map<String, String> headerList = super.getHeader();
        // Same format as the continue request. For example, token "t9" and state "s2" give
        // 'token="t9" state="s2"'.
        String auth = "'token=\"" + obj.getTrnxToken() + "\" " + "state=\"" + obj.getStateHandle() + "\"'";
        headerList.put(AppUtils.getStringResource(R.string.di_p2p_oob_auth), auth);

        for (Map.Entry<String, String> entry : headerList.entrySet()) {
            String key = entry.getKey();
            new StringBuilder().append(key).append(", ").append(headerList.get(key));
            AppUtils.checkLoggingEnabled();
        }

        return headerList;
    }
}
