/*
 * POST request for client credentials. Its Authorization header is an OAuth signature over the
 * user name, password, fiid and request URL. The response handler depends on the reply's content
 * type: XML replies go to ClientCredentialXmlResponseHandler and plain-text replies to
 * ClientCredentialSuccessParser.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.oauth.OAuthSigner;
import com.banking.model.parsers.ClientCredentialSuccessParser;
import com.banking.model.parsers.ClientCredentialXmlResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.ClientCredentialInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecurityModuleException;

import java.net.UnknownHostException;
import java.util.Map;

public class ClientCredentialRequest extends MFABaseRequest {

    public ClientCredentialRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
    	// Example: "application/xml; charset=UTF-8" splits to "application/xml" and selects the
    	// XML handler. A null contentType would throw at the split.
    	ResponseHandler handler = null;
        // Matches the media type ignoring case and any parameters, such as a charset suffix. Only
        // "application/xml" or "text/plain" gets a handler; any other value returns null.
        String mediaType = contentType.split(";")[0].trim();
        if (mediaType.equalsIgnoreCase(BaseRequestCreator.CONTENT_TYPE_XML)) {
            handler = new ClientCredentialXmlResponseHandler(getRequestType());
        }
        else if(mediaType.equalsIgnoreCase(BaseRequestCreator.CONTENT_TYPE_TEXT)) {
        	handler = new ClientCredentialSuccessParser();
        }
        
        return handler;
    }

    @Override
    public String getURL() {
        String urlSuffix = AppUtils.getFormattedString(R.string.client_credential, AppUtils.getStringResource(R.string.fiid));
        String url = mStrBaseUrl + urlSuffix;

        return url;
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecurityModuleException, UnknownHostException {
        
        Map<String, String> httpHeaders = super.getHeader();
        
        ClientCredentialInfoObj obj = (ClientCredentialInfoObj) mBaseInfoObj;
        // Without an info object no signature is made, and only the inherited headers are
        // returned.
        if (obj != null) {
            String userName = obj.getUserName();
            String password = obj.getPassword();
            String fiid = AppUtils.getStringResource(R.string.fiid);
            
            // The signature covers the same URL that getURL returns, built from the configured
            // fiid.
            String url = getURL();
            getMethodType();
            final String sign = OAuthSigner.sign(userName, password, fiid, url);
            httpHeaders.put(AppUtils.getStringResource(R.string.authorization), sign);
        }
        return httpHeaders;
    }
}
