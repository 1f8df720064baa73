/*
 * Schedules a bill payment. The constructor sets method type 1, getPostXmlData serializes the
 * caller's SchedulePaymentInfoObj as the body, and getURL appends a fixed scheduled-payment path
 * to mStrBaseUrl. SchedulePaymentResponseHandler reads the reply. The path carries no per-user
 * values, so the body holds all the payment details.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.SchedulePaymentResponseHandler;
import com.banking.model.request.beans.SchedulePaymentInfoObj;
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
 * Service Request for scheduling a payment
 * 
 */

public class SchedulePaymentRequest extends BillPayBaseRequest {

	/**
	 * This is looked up once, when the class is initialized, and shared by every instance.
	 */
	private static final String PAYMENT_URL = AppUtils.getStringResource(R.string.scheduled_bill_payment_url);

	/**
	 * Create SchedulePaymentRequest
	 * 
	 */
	public SchedulePaymentRequest() {
		// Type 1 matches PayeeRequest, the other BillPayBaseRequest shown here.
		setMethodType(1);
	}

	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException,
			XmlPullParserException {
		SchedulePaymentInfoObj obj = (SchedulePaymentInfoObj) mBaseInfoObj;
		// mBaseInfoObj must be a SchedulePaymentInfoObj; any other type throws ClassCastException
		// here.
		return serialize(obj);
	}

	/**
	 * Service URL
	 * 
	 * @return URL of request
	 */
	@Override
	public String getURL() {
		// No placeholders are filled, so the URL changes only if mStrBaseUrl does.
		return mStrBaseUrl + PAYMENT_URL;
	}

	/**
	 * Create the response handler for this request
	 * 
	 * @return new SchedulePaymentResponseHandler
	 */
	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		// The response string is not inspected; a new handler is returned on each call.
		return new SchedulePaymentResponseHandler();
	}
}
