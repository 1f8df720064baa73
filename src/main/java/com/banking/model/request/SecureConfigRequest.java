/*
 * Builds the request for per-user configuration exchanged as JSON. The URL joins the base URL with
 * a formatted path filled with the institution id and the username stored in AppState. Headers
 * extend the gateway headers with a JSON accept header, and UserConfigurationParser reads the
 * reply.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.response.config.UserConfigurationParser;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecurityModuleException;

import java.net.UnknownHostException;
import java.util.Map;

public class SecureConfigRequest extends GatewayServiceRequest {

    public SecureConfigRequest() {
        setMethodType(2);
        setContentType("application/json");
    }

    @Override
    public String getURL() {
        String strFIId = AppUtils.getStringResource(R.string.fiid);
        AppState appState = AppState.getInstance();
        // The username is read when the URL is built, so it must already be stored in AppState
        // before getURL runs.
        String strUserName = appState.username;

        String strActionUrlSuffix = AppUtils.getFormattedString(R.string.secure_config_url, strFIId, strUserName);

        return new StringBuilder(mStrBaseUrl)
                              .append(strActionUrlSuffix)
                              .toString();
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecurityModuleException, UnknownHostException {
        // Entries are added to the map the parent returns, so its headers are kept; an accept
        // entry with an equal key is replaced.
        Map<String, String> headers = super.getHeader();

        headers.put(AppUtils.getStringResource(R.string.accept), "application/json");

        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlResponse) {
        return new UserConfigurationParser();
    }
}
