package com.banking.model.request;

import com.banking.model.parsers.AppSettingsResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * AppSettingsRequest is used to retrieve the App Settings from the Host.
 */
public class AppSettingsRequest extends GatewayServiceRequest {

	public AppSettingsRequest() {

		setMethodType(2);
	}
	
	@Override
	public String getURL() {
		// Reads the user name from AppState at call time, so it must be set before the URL is
		// built.
		String userName = AppState.getInstance().username;
		// Uses the FI id from resources rather than from the info object.
		final String strUrl = AppUtils.getFormattedString(R.string.regdd_text_url, AppUtils.getStringResource(R.string.fiid),userName);
		
		return mStrBaseUrl + strUrl;
	}
	
	/**
	 * This method gets the response handler
	 * 
	 * @param resultString
	 *            : response string
	 * @return : responsehandler
	 */
	@Override
	public ResponseHandler getResponseHandler(final String resultString) {

		return new AppSettingsResponseHandler();
	}
}
