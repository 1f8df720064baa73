/*
 * Uses the same bundle parsing and contact building as the post request; only the request type,
 * 1040, differs.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class P2PContactPutInfoObj extends P2PContactPostInfoObj {

	public P2PContactPutInfoObj() {
		setRequestType(1040);
		setLoadingStatusMessageId(R.string.Please_wait);
	}

}
