/*
 * Builds the request for institution-level configuration as JSON. The path is filled with the
 * institution id and the username from AppState. Headers start from getCommonHeaders and add a
 * fixed authorization value and a JSON accept header, instead of using gateway headers, and
 * FIConfigurationParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.response.config.FIConfigurationParser;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.net.UnknownHostException;
import java.util.Map;

public class UnSecureConfigRequest extends BaseRequestCreator {

    public UnSecureConfigRequest() {
        setMethodType(2);
        setContentType("application/json");
    }

    @Override
    public String getURL() {
        String strFIId = AppUtils.getStringResource(R.string.fiid);
        AppState appState = AppState.getInstance();
        String strUserName = appState.username;

        String strActionUrlSuffix = AppUtils.getFormattedString(R.string.unsecure_config_url, strFIId, strUserName);

        return new StringBuilder(mStrBaseUrl)
                                   .append(strActionUrlSuffix)
                                   .toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlResponse) {
        return new FIConfigurationParser();
    }

    @Override
    public Map<String, String> getHeader() throws UnknownHostException  {
        Map<String, String> mapHeaders = getCommonHeaders();
        // The authorization header carries only the literal word OAuth; no token or credentials
        // are added here.
        mapHeaders.put(AppUtils.getStringResource(R.string.authorization), "OAuth");

        mapHeaders.put(AppUtils.getStringResource(R.string.accept), "application/json");

        return mapHeaders;
    }

    @Override
    public String getPostXmlData() {
        // No body is built for this request.
        return null;
    }
}
