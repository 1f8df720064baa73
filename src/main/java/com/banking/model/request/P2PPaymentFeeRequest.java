/*
 * Builds the request for the fee on a person-to-person payment by reusing P2PPaymentPostRequest.
 * It keeps the parent's method type and its XML body, which stamps the FIID resource into the info
 * object before serializing. Only the URL resource and the response parser are swapped.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PPaymentFeeParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PPaymentPostInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/***
 * Service Request for fetching the fee for a payment
 ****/

public class P2PPaymentFeeRequest extends P2PPaymentPostRequest {
	
		//------------------------------------------------------------------------------------------------
		//		URL
		//------------------------------------------------------------------------------------------------

		@Override
		public String getURL() {

			P2PPaymentPostInfoObj mInfoObj = (P2PPaymentPostInfoObj) mBaseInfoObj;
			// The FIID is read from the info object when this method runs. The inherited
			// getPostXmlData overwrites it with the resource value, so the URL carries that value
			// only if the caller set it or the body was built first.
			String mUrl = AppUtils.getFormattedString(R.string.p2p_payment_fee_url, mInfoObj.getFIID(), mInfoObj.getFICustomerId());
			return mStrBaseUrl + mUrl;

		}


		//------------------------------------------------------------------------------------------------
		//		Response Handler
		//------------------------------------------------------------------------------------------------

		@Override
		public ResponseHandler getResponseHandler(String strResponse) {
			// The response text is not inspected, and a new parser is created on every call.
			return new P2PPaymentFeeParser();
		}

}
