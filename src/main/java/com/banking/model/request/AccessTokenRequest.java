package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.oauth.OAuthSigner;
import com.banking.oauth.SignatureMethod;
import com.banking.model.parsers.OAuthTokenParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.AccessTokenInfoObj;
import com.banking.utils.AppUtils;
import com.banking.utils.SecureLoginManager;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * AccessTokenRequest is used to send the request parameters to server and retrieves the successful access
 * token information.
 */
public class AccessTokenRequest extends MFABaseRequest {

    /**
     * Constructor
     */
    public AccessTokenRequest() {
        setMethodType(1);
    }

    /**
     * This method gets the response handler
     *
     * @param resultString : response string
     * @return : responsehandler
     */
    @Override
    public ResponseHandler getResponseHandler(final String resultString) {
        return new OAuthTokenParser();
    }

    /**
     * This method retrieves the URL to invoke the server
     *
     * @return : URL as a string
     */
    @Override
    public String getURL() {
        return mStrBaseUrl + AppUtils.getFormattedString(R.string.retrieve_access_token, AppUtils.getStringResource(R.string.fiid));
    }

    /**
     * This method constructs the header.
     *
     * @return : Map of headers as name value pair.
     */
    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {
        // The base headers are built first, so the Authorization entry added below overrides any
        // value of the same name.
        Map<String, String> header = super.getHeader();
        AccessTokenInfoObj accessTokenInfoObj = ((AccessTokenInfoObj) mBaseInfoObj);
        // Consumer key and secret are read from the secure store, so the call fails with
        // SecureVaultException before signing if no user is logged in.
        if (!SecureLoginManager.getInstance().isLoggedIn()) {
            throw new SecureVaultException("Secure Vault Not Open", null);
        }
        // The OAuth signature covers getURL() and getMethodType(), so the URL and method sent must
        // match these exactly or the signature will not verify.
        String authHeader = OAuthSigner.buildAuthorizationHeader(accessTokenInfoObj.getUserName(), accessTokenInfoObj.getPassword(), AppUtils.getStringResource(R.string.fiid), SecureLoginManager.getInstance().getUserValue("ConsumerKey"), SecureLoginManager.getInstance().getUserValue("ConsumerSecret"), SignatureMethod.HMAC_SHA_1, getURL(), getMethodType());
        header.put(AppUtils.getStringResource(R.string.authorization), authHeader);
        return header;
    }
}
