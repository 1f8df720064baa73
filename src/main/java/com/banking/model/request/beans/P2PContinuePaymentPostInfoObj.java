/*
 * Continues a P2P payment after out-of-band verification. On top of the parent's payment request,
 * it carries the state handle and transaction token for request type 1053.
 */
package com.banking.model.request.beans;

import android.os.Bundle;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
@Root(name = "P2PPayment", strict = false)
public class P2PContinuePaymentPostInfoObj extends P2PPaymentPostInfoObj {
	private String stateHandle;
	private String trnxToken;

	public P2PContinuePaymentPostInfoObj() {
		setRequestType(1053);
		setLoadingStatusMessageId(R.string.Please_wait);
	}

	public String getTrnxToken() {
		return trnxToken;
	}

	public void setTrnxToken(String trnxToken) {
		this.trnxToken = trnxToken;
	}

	public String getStateHandle() {
		return stateHandle;
	}

	public void setStateHandle(String stateHandle) {
		this.stateHandle = stateHandle;
	}

	@Override
	public void setData(Bundle bundle) {
		super.setData(bundle);

		// These keys are read after the parent has parsed the same bundle. A missing key gives
		// null for that value, and the null is stored as it is.
		setPaymentID(bundle.getString("p2p_key_oob_payment_id"));
		setTrnxToken(bundle.getString("p2p_key_oob_trnx_id"));
		setStateHandle(bundle.getString("p2p_key_oob_handle_id"));

	}

}
