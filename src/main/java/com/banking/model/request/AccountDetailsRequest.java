/*
 * Builds a request for one customer's account details. The constructor stores method type 2,
 * getURL fills the account-detail template from the info object, and responses go to an
 * AccountDetailsResponseHandler.
 */
package com.banking.model.request;

import com.banking.model.parsers.AccountDetailsResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.AccountDetailsInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * AccountDetailsRequest is used to retrieve the customer account information from the
 * Host system.
 */
public class AccountDetailsRequest extends GatewayServiceRequest {

	public AccountDetailsRequest() {
		
		setMethodType(2);
	}
	
	@Override
	public String getURL() {
		// mBaseInfoObj must already be an AccountDetailsInfoObj here, or the cast fails with
		// ClassCastException.
		final AccountDetailsInfoObj accountDetailsInfoObj = ((AccountDetailsInfoObj) mBaseInfoObj);
		final String strUrl = AppUtils.getFormattedString(R.string.accounts_detail_url, accountDetailsInfoObj.getFIID(), accountDetailsInfoObj.getFICustomerId());
		
		return mStrBaseUrl + strUrl;
	}
	
	/* (non-Javadoc)
	 * @see com.banking.model.request.GatewayServiceRequest#getResponseHandler(java.lang.String)
	 */
	@Override
	public ResponseHandler getResponseHandler(final String strResult) {
		
		return new AccountDetailsResponseHandler();
	}
}
