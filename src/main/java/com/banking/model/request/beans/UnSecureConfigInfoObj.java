package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * 
 * class name : UnSecureConfigInfoObj
 * 
 * Class Description : Object used as request to get the common config related information.
 */
public class UnSecureConfigInfoObj extends BaseInfoObj {

	/**
	 * Request type 1023 selects the common configuration call, shown with the generic please-wait
	 * message.
	 */
	public UnSecureConfigInfoObj() {
		//Request type.
		setRequestType(1023);
		//Loading message to be displayed.
		setLoadingStatusMessageId(R.string.Please_wait);
	}
}
