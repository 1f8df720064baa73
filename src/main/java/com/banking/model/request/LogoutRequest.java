/*
 * Sends method type 3 to the retrieve_access_token path, formatted with the fiid resource. It uses
 * the signed gateway header and returns a SilentFallbackHandler for the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.SilentFallbackHandler;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class LogoutRequest extends GatewayServiceRequest {

    public LogoutRequest() {
        this.setMethodType(3);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        // The handler is chosen without looking at the response text.
        return new SilentFallbackHandler();
    }

    @Override
    public String getURL() {
        String strUrl = mStrBaseUrl + AppUtils.getFormattedString(R.string.retrieve_access_token, AppUtils.getStringResource(R.string.fiid));
        return strUrl;
    }
}
