package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.AuthTokenResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.utils.SecureLoginManager;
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
 * AuthTokenAlternateRequest is used to send the request parameters to server for authenticating the
 * user who is being registered through an alternate id.The authentication token is retrieved in this call
 * from the host system to verify the user's authenticity.
 */
public class AuthTokenAlternateRequest extends MFABaseRequest {

	/**
	 * Constructor
	 */
	public AuthTokenAlternateRequest() {
		setMethodType(1);
	}

	/** {@inheritDoc} */
	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException,
	ConvertException, PersistenceException, NodeException, XmlPullParserException {
		// The body is the serialized AuthTokenAlternateInfoObj.
		final AuthTokenAlternateInfoObj authTokenAlternateInfoObj = ((AuthTokenAlternateInfoObj) mBaseInfoObj);
		serialize(authTokenAlternateInfoObj);
		// Both branches return the same serialized XML; the logging flag does not change the body.
		if(AppUtils.checkLoggingEnabled()){
			final String postData = this.serialize(authTokenAlternateInfoObj);	
			
			return postData;
		}
		else
			return this.serialize(authTokenAlternateInfoObj);
	}

	/**
	 * This method gets the Response. handler
	 * 
	 * @param resultString
	 *            : response string
	 * @return : responsehandler
	 */
	@Override
	public ResponseHandler getResponseHandler(final String resultString) {
		return new AuthTokenResponseHandler();
	}

	/**
	 * This method constructs the header.
	 * 
	 * @return : Map of headers as name value pair.
	 */
	@SuppressWarnings("unused")
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {
		/* Creating header from base class */
		final Map<String, String> header = super.getHeader();
		// The state-handle header, if present, is not sent with this call.
		header.remove(AppUtils.getStringResource(R.string.intuit_ifs_statehandle));
		// The consumer key comes from the eyeprint store, not the user store used by
		// AccessTokenRequest, and is sent under "di_consumerkey".
		final String authHeader = SecureLoginManager.getInstance().getEyeprintValue("ConsumerKey");
		header.put("di_consumerkey", authHeader);
		
		/* header values are not written to the log */
		for (String key : header.keySet()) {
			AppUtils.checkLoggingEnabled();
		}
		return header;
	}

	/**
	 * This method retrieves the URL to invoke the server
	 * 
	 * @return : URL as a string
	 */
	@Override
	public String getURL() {
		AppUtils.checkLoggingEnabled();
		// Same endpoint as AuthTokenRequest; the two requests differ only in body and headers.
		return mStrBaseUrl + AppUtils.getFormattedString(R.string.retrieve_auth_token_v4, AppUtils.getStringResource(R.string.fiid));
	}
}
