/*
 * Activates a promotional offer on an account. It uses method type 4 with an empty body, so the
 * FIID, username, account id and offer id all travel in the URL. The reply is parsed as a
 * SecureStatusParser status.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.SecureStatusParser;
import com.banking.model.request.beans.PRActivateOfferInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class PRActivateOfferRequest extends GatewayServiceRequest {

	public PRActivateOfferRequest() {
		setMethodType(4);
	}

	@Override
	public String getURL() {
		PRActivateOfferInfoObj mInfoObj = (PRActivateOfferInfoObj) mBaseInfoObj;
		// Arguments in order: the FIID resource, the AppState username, then the account and offer
		// ids from a PRActivateOfferInfoObj.
		String pr_activate_offer_url = AppUtils.getFormattedString(R.string.pr_activateoffer_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username, mInfoObj.getAccountId(), mInfoObj.getOfferId());
		return mStrBaseUrl + pr_activate_offer_url;
	}

	@Override
	public String getPostXmlData() {
		// The body is an empty string because every input is already in the URL.
		return "";
	}

	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return new SecureStatusParser();
	}

}
