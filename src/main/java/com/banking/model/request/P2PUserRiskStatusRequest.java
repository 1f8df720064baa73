/*
 * Checks a user's risk status by reusing P2PUserRequest's method type, headers and P2PUserParser.
 * It overrides only getURL.
 */
package com.banking.model.request;

import com.banking.model.request.beans.P2PUserInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/***
 * Service Request for checking risk status of a user 
 ****/

public class P2PUserRiskStatusRequest extends P2PUserRequest {
	
	//------------------------------------------------------------------------------------------------
	//		URL
	//------------------------------------------------------------------------------------------------

		@Override
		public String getURL() {

			P2PUserInfoObj mInfoObj = (P2PUserInfoObj) mBaseInfoObj;
			// This uses the same p2p_user_url resource and the same two arguments as the parent,
			// so the resulting path matches P2PUserRequest's.
			String mUrl = AppUtils.getFormattedString(R.string.p2p_user_url, mInfoObj.getFIID(), mInfoObj.getFICustomerId());
			return mStrBaseUrl + mUrl;

		}
}
