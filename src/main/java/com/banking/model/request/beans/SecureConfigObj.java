package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * 
 * class name : SecureConfigObj
 * 
 * Class Description : Object used as request to the service to get the
 * secure configuration information.
 *
 */
public class SecureConfigObj extends BaseInfoObj {

	/**
	 * Default constructor to set the request type and loading message to be displayed.
	 */
	public SecureConfigObj() {

		// Request type 1022 selects the secure configuration call. It shares the account-info
		// loading message rather than having one of its own.
		setRequestType(1022);
		setLoadingStatusMessageId(R.string.Loading_Ret_AccInfo_Message);
	}
}
