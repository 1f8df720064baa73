/*
 * Fetches the payee list. The constructor sets method type 1, getURL appends a fixed payees path
 * to mStrBaseUrl, and getPostXmlData serializes a new PayeeQuery as the body. PayeeParser handles
 * the reply. No info object is read, so the request needs no setup from the caller.
 */
package com.banking.model.request;

import com.banking.model.parsers.PayeeParser;
import com.banking.model.parsers.ResponseHandler;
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
 * Service Request for fetching payee list from server
 * 
 */

public class PayeeRequest extends BillPayBaseRequest {

	
	/**
	 * This is resolved once, when the class is initialized, not once per request.
	 */
	private static final String PAYEE_URL = AppUtils.getStringResource(R.string.payees_url);

	/**
	 * Create a new PayeeRequest
	 * 
	 */
	public PayeeRequest() {
		setMethodType(1);
	}

	/**
	 * Get payees URL
	 * 
	 * @return URL created
	 */
	@Override
	public String getURL() {
		// The path has no placeholders, so the URL is the same for every user apart from the base
		// URL.
		return mStrBaseUrl + PAYEE_URL;
	}

	/**
	 * Create the response handler for this request
	 * 
	 * @return PayeeParser
	 */
	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return new PayeeParser();
	}
	
	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException,
		XmlPullParserException {
	
		// A fresh PayeeQuery is built on each call and mBaseInfoObj is ignored, so the filter sent
		// is always ACTIVE.
		PayeeQuery payeeQuery = new PayeeQuery();
		return serialize(payeeQuery);
	}

}
