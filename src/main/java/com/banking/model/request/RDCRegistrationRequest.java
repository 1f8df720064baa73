/*
 * Reads the remote-deposit registration for the current user with method type 2. The URL comes
 * from the FIID resource and the AppState username, and the device UUID is added to the gateway
 * headers. RDCRegistrationParser reads the reply. RDCAcceptRegistrationRequest uses the same path
 * with type 4.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.RDCRegistrationParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCRegistrationRequest extends GatewayServiceRequest {

	
	public RDCRegistrationRequest(){
		// Type 2 here against 4 in RDCAcceptRegistrationRequest distinguishes reading the
		// registration from accepting it.
		setMethodType(2);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return  new RDCRegistrationParser();
	}
	
	@Override
	public String getURL() {
		String url = AppUtils.getFormattedString(R.string.rdc_registration_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username);
		return mStrBaseUrl + url;
	}
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
		Map<String, String> header = super.getHeader();
		String deviceId = DeviceUtils.getDeviceUuid();
		// No session id is added here, unlike the other RDC requests; the device id is the only
		// extra header.
		header.put(AppUtils.getStringResource(R.string.rdc_device_id),  deviceId);
		return header;
	}

}
