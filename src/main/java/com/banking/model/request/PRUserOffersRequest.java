/*
 * Lists the current user's offers with method type 2. The URL is built from the FIID resource and
 * the AppState username, and PRUserOffersParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.PRUserOffersParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class PRUserOffersRequest extends GatewayServiceRequest {

	public PRUserOffersRequest() {
		setMethodType(2);
	}
	
	@Override
	public String getURL() {
		// No info object is read; both values come from resources and global state when the URL is
		// built.
		String getuseroffers_url = AppUtils.getFormattedString(R.string.pr_getuseroffers_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username);
		return mStrBaseUrl + getuseroffers_url;
	}

	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return new PRUserOffersParser();
	}

}
