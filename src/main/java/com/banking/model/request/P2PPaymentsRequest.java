/*
 * Fetches one page of the user's person-to-person payments. The constructor sets method type 2,
 * and getURL puts the paging values from a P2PPaymentsInfoObj into the query path. Responses go to
 * P2PPaymentsParser.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PPaymentsParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PPaymentsInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/***
 * Service Request for fetching the user's Payments
 ****/

public class P2PPaymentsRequest extends P2PServiceRequest {

	
	/***
	 * Creates a new P2PPaymentsRequest
	 */
	public P2PPaymentsRequest(){
		// Method type 2 is the same value used by the other fetch requests here, such as
		// P2PUserRequest and PRUserOffersRequest.
		setMethodType(2);
	}
	
	//------------------------------------------------------------------------------------------------
	//		URL
	//------------------------------------------------------------------------------------------------

	@Override
	public String getURL() {

		P2PPaymentsInfoObj mInfoObj = (P2PPaymentsInfoObj) mBaseInfoObj;
		// Passes five values in order: FIID, customer id, page offset, page limit, and the
		// total-count flag. Nothing in this class sets the FIID, so the caller must fill it in.
		String mUrl = AppUtils.getFormattedString(R.string.p2p_payments_url, mInfoObj.getFIID(), mInfoObj.getFICustomerId(), mInfoObj.getPageOffset(), mInfoObj.getPageLimit(), mInfoObj.isReturnTotalContactCount());
		return mStrBaseUrl + mUrl;

	}


	//------------------------------------------------------------------------------------------------
	//		Response Handler
	//------------------------------------------------------------------------------------------------

	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		// A new parser is returned per call regardless of the response text.
		return new P2PPaymentsParser();
	}

}
