/*
 * Adds a person-to-person payment. The constructor sets method type 1, getPostXmlData stamps the
 * app's FIID into the shared P2PPaymentPostInfoObj and serializes it as the body, and getURL
 * formats the add-payment path from that object's FIID and customer id and appends it to
 * mStrBaseUrl. Responses go to a new P2PPaymentParser. mBaseInfoObj must be a
 * P2PPaymentPostInfoObj, or every cast here throws ClassCastException. P2PPaymentFeeRequest
 * inherits this constructor and body.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PPaymentParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PPaymentPostInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

/***
 * Service Request for adding a Payment
 ****/

public class P2PPaymentPostRequest extends P2PServiceRequest {

		public P2PPaymentPostRequest(){
			// Method type 1 is shared with the other post-style requests here, such as
			// PayeeRequest and RDCFrontCheckRequest.
			setMethodType(1);
		}
		
		//------------------------------------------------------------------------------------------------
		//		Data Methods
		//------------------------------------------------------------------------------------------------

		@Override
		public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException,
				XmlPullParserException {
			P2PPaymentPostInfoObj mInfoObj = (P2PPaymentPostInfoObj) mBaseInfoObj;
			// This changes the caller's info object in place, so a getURL call made after this
			// sees the resource FIID instead of whatever was set before.
			mInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
			return serialize(mInfoObj);
		}

		//------------------------------------------------------------------------------------------------
		//		URL
		//------------------------------------------------------------------------------------------------

		@Override
		public String getURL() {

			P2PPaymentPostInfoObj mInfoObj = (P2PPaymentPostInfoObj) mBaseInfoObj;
			// Fills the resource's placeholders in order: the FIID, then the customer id. Whatever
			// the info object holds at this moment is used.
			String mUrl = AppUtils.getFormattedString(R.string.p2p_add_payment_url, mInfoObj.getFIID(), mInfoObj.getFICustomerId());
			return mStrBaseUrl + mUrl;

		}


		//------------------------------------------------------------------------------------------------
		//		Response Handler
		//------------------------------------------------------------------------------------------------

		@Override
		public ResponseHandler getResponseHandler(String strResponse) {
			// The response string is ignored; a fresh parser is returned for each call.
			return new P2PPaymentParser();
		}

}
