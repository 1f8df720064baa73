/*
 * Adds bill-pay fields to the gateway request headers for every bill-pay request built on this
 * class: the configured fiid, the session user name, the access token and an app token. Subclasses
 * supply the URL and response handler; here both return null.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.ResponseHandler;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecurityModuleException;

import java.net.UnknownHostException;
import java.util.Map;

public class BillPayBaseRequest extends GatewayServiceRequest {

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecurityModuleException, UnknownHostException {
        // Starts from the superclass headers. Each put below replaces any entry already stored
        // under the same key.
        Map<String, String> headerMap = super.getHeader();

        headerMap.put(AppUtils.getStringResource(R.string.intuit_payment_fiid), AppUtils.getStringResource(R.string.fiid));
        // User name and access token are read from the AppState singleton on each call, so the
        // headers carry the session values current when getHeader runs.
        headerMap.put(AppUtils.getStringResource(R.string.intuit_payment_urid), AppState.getInstance().username);
        headerMap.put(AppUtils.getStringResource(R.string.intuit_payment_cid), AppState.getInstance().accessToken);

        String tok = AppUtils.getStringResource(R.string.bill_app_token);
        headerMap.put(AppUtils.getStringResource(R.string.intuit_payment_app_token), tok);

        return headerMap;
    }

    @Override
    public String getURL() {
        // To be implemented by inheriting classes
        return null;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        // To be implemented by inheriting classes
        return null;
    }
}
