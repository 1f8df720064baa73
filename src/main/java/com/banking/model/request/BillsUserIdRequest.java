/*
 * GET request that looks up the bill-pay customer id for the signed-in user. It extends the
 * gateway request directly rather than BillPayBaseRequest, so none of the payment headers are
 * added; it adds only a no-cache header.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.BillsUserIdResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecurityModuleException;

import java.net.UnknownHostException;
import java.util.Map;

public class BillsUserIdRequest extends GatewayServiceRequest {

    public BillsUserIdRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        // The configured fiid and the AppState user name fill the customer_id_url template in that
        // order, and the result is appended to the base URL.
        String urlSuffix = AppUtils.getFormattedString(R.string.customer_id_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username);
        String url = mStrBaseUrl + urlSuffix;

        return url;
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecurityModuleException, UnknownHostException {
        Map<String, String> httpHeaders = super.getHeader();
        httpHeaders.put(AppUtils.getStringResource(R.string.cache_control), AppUtils.getStringResource(R.string.no_cache));
        return httpHeaders;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new BillsUserIdResponseHandler();
    }
}
