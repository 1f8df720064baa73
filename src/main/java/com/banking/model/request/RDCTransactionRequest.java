/*
 * Fetches the user's remote-deposit check history with method type 2. The URL comes from the FIID
 * resource and the AppState username. The RDC session id from an RDCTransactionInfoObj is added to
 * the headers when it is non-empty, and RDCTransactionParser reads the reply.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.RDCTransactionParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.RDCTransactionInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCTransactionRequest extends GatewayServiceRequest
{

	public RDCTransactionRequest()
	{
		setMethodType(2);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse)
	{
		return new RDCTransactionParser();
	}
	
	@Override
	public String getURL()
	{
		// The URL needs no info object; only the headers depend on mBaseInfoObj.
		String url = AppUtils.getFormattedString(R.string.rdc_get_rdc_check_history_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username);
		return mStrBaseUrl + url;
	}
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
		Map<String, String> header = super.getHeader();
		
		// The cast requires an RDCTransactionInfoObj even though the URL never uses one; a null
		// mBaseInfoObj throws here.
		String rdcSessionId = ((RDCTransactionInfoObj) mBaseInfoObj).getRDCSessionId();
		// The header is left out entirely when the id is null or empty.
		if(rdcSessionId != null && rdcSessionId.length() > 0){
			header.put(AppUtils.getStringResource(R.string.rdc_session_id), rdcSessionId);
		}
		return header;
	}

}
