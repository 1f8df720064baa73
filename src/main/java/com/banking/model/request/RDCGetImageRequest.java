/*
 * Fetches the stored image of a deposited check. It uses method type 2, and the URL is built from
 * the FIID, the username and the check id, plus a status query parameter. getHeader adds the
 * device UUID and the AppState session id. RDCGetImageParser reads the reply.
 */
package com.banking.model.request;

import android.net.Uri;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.RDCGetImageParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.RDCGetImageInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCGetImageRequest extends GatewayServiceRequest{
	
	/**
	 * The query-parameter name under which the info object's status is sent.
	 */
	private static final String GET_IMAGE_QUERY_STATUS = "status";
	
	public RDCGetImageRequest(){
		setMethodType(2);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return new RDCGetImageParser();
	}
	
	@Override
	public String getURL() {
			
		RDCGetImageInfoObj infoObj = (RDCGetImageInfoObj) mBaseInfoObj; 
		
		// The check id comes from the info object through getmRDCCheckId; the formatted relative
		// path is parsed so that a query can be added to it.
		Uri uri = Uri.parse(AppUtils.getFormattedString(R.string.rdc_get_rdc_check_image_url, AppUtils.getStringResource(R.string.fiid), 
				AppState.getInstance().username, infoObj.getmRDCCheckId()));  
		Uri.Builder builder = uri.buildUpon();
		// appendQueryParameter encodes the value and adds ?status=value, or &status=value if the
		// path already has a query. A null status makes toString throw.
		builder.appendQueryParameter(GET_IMAGE_QUERY_STATUS, infoObj.getStatus().toString());
		String url = builder.toString();
		// The base URL is prepended after the query is built, so the Uri builder only ever sees
		// the relative path.
		return mStrBaseUrl + url;
	}
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
		
		Map<String, String> header = super.getHeader();
		String deviceId = DeviceUtils.getDeviceUuid();
		// The device UUID is added without any empty check, unlike the session id below.
		header.put(AppUtils.getStringResource(R.string.rdc_device_id),  deviceId);

		// The session id is read from global AppState, not from the info object, so mBaseInfoObj
		// is used only for the check id and the status.
		String sessionId = AppState.getInstance().sessionId;
		if(sessionId != null && sessionId.length() > 0){
			header.put(AppUtils.getStringResource(R.string.rdc_session_id), sessionId);
		}
		
		return header;
	}
	
}
