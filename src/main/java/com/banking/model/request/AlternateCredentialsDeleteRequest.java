/*
 * Builds a request that removes one alternate credential. The constructor stores method type 3,
 * getURL places the FIID, customer id and credential id into the delete template, and responses go
 * to an AlternateCredentialsDeleteResponseHandler.
 */
package com.banking.model.request;

import com.banking.model.parsers.AlternateCredentialsDeleteResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.AlternateCredentialsDeleteInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * AlternateCredentialsDeleteRequest is used to delete an alternate credential to the user Id that is being registered
 * from the Host system.
 */
public class AlternateCredentialsDeleteRequest extends GatewayServiceRequest {

	public AlternateCredentialsDeleteRequest() {
		
		setMethodType(3);
	}
	
	@Override
	public String getURL() {
		final AlternateCredentialsDeleteInfoObj mAlternateCredentialsDeleteInfoObj = ((AlternateCredentialsDeleteInfoObj) mBaseInfoObj);
		String alternateCredId = "";
		// A null credential id is replaced by an empty string, so the template always receives a
		// string value.
		if (mAlternateCredentialsDeleteInfoObj.getmAlternateCredentialId() != null) {
			alternateCredId = mAlternateCredentialsDeleteInfoObj.getmAlternateCredentialId();
		}
		final String strUrl = AppUtils.getFormattedString(R.string.alternate_credentials_delete_url, mAlternateCredentialsDeleteInfoObj.getFIID(), mAlternateCredentialsDeleteInfoObj.getFICustomerId(), alternateCredId);
		
		// The formatted path is appended to the base URL held by the shared request base.
		return mStrBaseUrl + strUrl;
	}

	@Override
	public ResponseHandler getResponseHandler(String strResult) {
		return new AlternateCredentialsDeleteResponseHandler();
	}

}
