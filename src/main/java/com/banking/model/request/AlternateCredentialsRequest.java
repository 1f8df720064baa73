/*
 * Builds a request that adds an alternate credential for a customer. The constructor stores method
 * type 1, getURL fills the alternate-credentials template with the FIID and customer id,
 * getPostXmlData turns the same info object into the XML body, and responses go to an
 * AlternateCredentialsResponseHandler.
 */
package com.banking.model.request;

import com.banking.model.parsers.AlternateCredentialsResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.AlternateCredentialsInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * AlternateCredentialRequest is used to add an alternate credential to the user Id that is being registered
 * from the Host system.
 */
public class AlternateCredentialsRequest extends GatewayServiceRequest {

	public AlternateCredentialsRequest() {
		
		setMethodType(1);
	}
	
	@Override
	public String getURL() {
		final AlternateCredentialsInfoObj alternateCredInfoObj = ((AlternateCredentialsInfoObj) mBaseInfoObj);
		// Both ids come from the info object set on the request, so that object must be set before
		// the URL is requested.
		final String strUrl = AppUtils.getFormattedString(R.string.alternate_credentials_url, alternateCredInfoObj.getFIID(), alternateCredInfoObj.getFICustomerId());
		
		return mStrBaseUrl + strUrl;
	}
	
	/* (non-Javadoc)
	 * @see com.banking.model.request.GatewayServiceRequest#getResponseHandler(java.lang.String)
	 */
	@Override
	public ResponseHandler getResponseHandler(final String strResult) {
		
		return new AlternateCredentialsResponseHandler();
	}
	
	/* (non-Javadoc)
	 * @see com.banking.model.request.GatewayServiceRequest#getPostXmlData()
	 */
	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException, XmlPullParserException {
		// Serializes the AlternateCredentialsInfoObj held in mBaseInfoObj; the returned string is
		// serialize's output whether or not logging is enabled, and a serialization failure
		// propagates as one of the declared exceptions.
		final AlternateCredentialsInfoObj alternateCredInfoObj = ((AlternateCredentialsInfoObj) mBaseInfoObj);
		serialize(alternateCredInfoObj);
		if(AppUtils.checkLoggingEnabled()){
			final String postData = this.serialize(alternateCredInfoObj);	
			
			return postData;
		}
		else
			return this.serialize(alternateCredInfoObj);
	}
}
