/*
 * Fetches a person-to-person user. The constructor sets method type 2, getURL builds the user path
 * from a P2PUserInfoObj's FIID and customer id, and P2PUserParser handles the reply.
 * P2PUserRiskStatusRequest inherits the constructor and the parser.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PUserParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PUserInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/***
 * Service Request for fetching a P2P user
 ****/

public class P2PUserRequest extends P2PServiceRequest {
	
	/***
	 * Creates a new P2PUserRequest
	 */
	public P2PUserRequest(){
		// Method type 2 matches the other fetch requests in this package.
		setMethodType(2);
	}
	
		//------------------------------------------------------------------------------------------------
		//		URL
		//------------------------------------------------------------------------------------------------

		@Override
		public String getURL() {

			P2PUserInfoObj mInfoObj = (P2PUserInfoObj) mBaseInfoObj;
			// The FIID and customer id come from the caller's info object; this class does not set
			// the FIID itself.
			String mUrl = AppUtils.getFormattedString(R.string.p2p_user_url, mInfoObj.getFIID(), mInfoObj.getFICustomerId());
			return mStrBaseUrl + mUrl;

		}


		//------------------------------------------------------------------------------------------------
		//		Response Handler
		//------------------------------------------------------------------------------------------------

		@Override
		public ResponseHandler getResponseHandler(String strResponse) {
			// The response argument is unused; a new parser is returned each time.
			return new P2PUserParser();
		}

}
