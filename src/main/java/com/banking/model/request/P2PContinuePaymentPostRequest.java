/*
 * Continues a P2P payment through the out-of-band continue URL. It inherits from
 * P2PPaymentPostRequest and adds a header carrying the transaction token and state handle from
 * P2PContinuePaymentPostInfoObj.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.request.beans.P2PContinuePaymentPostInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class P2PContinuePaymentPostRequest extends P2PPaymentPostRequest {

    public P2PContinuePaymentPostRequest() {
        this.setMethodType(1);
    }

    @Override
    public String getURL() {
        P2PContinuePaymentPostInfoObj obj = (P2PContinuePaymentPostInfoObj) this.mBaseInfoObj;
        String template = AppUtils.getFormattedString(R.string.p2p_oob_continue_payment_url, obj.getFIID(), obj.getFICustomerId());

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {

        P2PContinuePaymentPostInfoObj obj = (P2PContinuePaymentPostInfoObj) this.mBaseInfoObj;
        Map<String, String> headerList = super.getHeader();
        // With token "abc" and state "s1", the value is 'token="abc" state="s1"', outer single
        // quotes included. A null token or state is written as the text "null".
        String auth = "'token=\"" + obj.getTrnxToken() + "\" " + "state=\"" + obj.getStateHandle() + "\"'";
        // Added after the parent header, so it overrides any earlier value under the same key.
        headerList.put(AppUtils.getStringResource(R.string.di_p2p_oob_auth), auth);

        return headerList;
    }

}
