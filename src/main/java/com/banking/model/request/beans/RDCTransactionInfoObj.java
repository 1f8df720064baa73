/*
 * Request bean with request type 1051 and the Please_wait message. It stores one RDC session ID
 * through plain accessors without checks.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class RDCTransactionInfoObj extends BaseInfoObj {
	
	private String RDCSessionId;

    public RDCTransactionInfoObj() {
        setRequestType(1051);
    	setLoadingStatusMessageId(R.string.Please_wait);
    }

	public String getRDCSessionId() {
		return RDCSessionId;
	}

	public void setRDCSessionId(String sessionId) {
		RDCSessionId = sessionId;
	}
}
