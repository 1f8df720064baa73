package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.AuthTokenResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.AuthTokenInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecureVaultException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * AuthTokenRequest is used to send the request parameters to server and retrieves the successful authentication token
 * from the Host system for verifying authenticity.
 */
public class AuthTokenRequest extends MFABaseRequest {

    /**
     * Constructor
     */
    public AuthTokenRequest() {
        setMethodType(1);
    }

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException,
            ConvertException, PersistenceException, NodeException, XmlPullParserException {

        // The body is the serialized AuthTokenInfoObj; mBaseInfoObj must be of that type.
        return serialize((AuthTokenInfoObj) mBaseInfoObj);
    }

    /**
     * This method gets the Response. handler
     *
     * @param strResult : response string
     * @return : responsehandler
     */
    @Override
    public ResponseHandler getResponseHandler(final String strResult) {
        return new AuthTokenResponseHandler();
    }

    /**
     * This method constructs the header.
     *
     * @return : Map of headers as name value pair.
     */
    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {
        /*Creating header from base class*/
        Map<String, String> header = super.getHeader();
        // The state-handle header, if present, is not sent when requesting the auth token.
        header.remove(AppUtils.getStringResource(R.string.intuit_ifs_statehandle));
        return header;
    }

    /**
     * This method retrieves the URL to invoke the server
     *
     * @return : URL as a string
     */
    @Override
    public String getURL() {
        // Same endpoint as AuthTokenAlternateRequest, built from the FI id resource.
        return mStrBaseUrl + AppUtils.getFormattedString(R.string.retrieve_auth_token_v4, AppUtils.getStringResource(R.string.fiid));
    }
}
