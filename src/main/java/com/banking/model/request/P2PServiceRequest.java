/*
 * Base class for the person-to-person requests. When the use_p2p_sim flag is set, the constructor
 * switches mStrBaseUrl to a simulator base URL. getHeader extends the gateway headers with the
 * provider session id from the info object, the FIID resource, and the AppState username.
 * Subclasses supply only the URL, method type and parser.
 */
package com.banking.model.request;

import android.text.TextUtils;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.request.beans.P2PBaseInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.net.UnknownHostException;
import java.util.Map;

/***
 * Service Request for all P2P Operations
 ****/

public abstract class P2PServiceRequest extends GatewayServiceRequest {

	public P2PServiceRequest(){
		// super() runs first, so the simulator URL assigned below replaces any base URL set during
		// the parent's construction.
		super();
		
		// When using simulator, update base url
		if (AppUtils.getBooleanResource(R.bool.use_p2p_sim))
			mStrBaseUrl = AppUtils.getStringResource(R.string.p2p_simulator_base_url);
	}
	
	
	//------------------------------------------------------------------------------------------------
	//		Headers
	//------------------------------------------------------------------------------------------------
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {		
		// The parent's header map is reused and modified in place before being returned.
		Map<String, String> map = super.getHeader();

		// Add in Header provider session id
		P2PBaseInfoObj obj = (P2PBaseInfoObj) mBaseInfoObj;
		// A null info object skips only the provider session id; the FIID and username headers are
		// still added.
		if (obj != null)
		{
			String mProviderSessionId = obj.getProviderSessionId();
			// TextUtils.isEmpty treats both null and an empty string as absent, so no blank header
			// value is sent.
			if (!TextUtils.isEmpty(mProviderSessionId))
				map.put(AppUtils.getStringResource(R.string.p2p_provider_id), mProviderSessionId);
		}
		
		// Add FIID & URID
		map.put(AppUtils.getStringResource(R.string.p2p_payment_fiid), AppUtils.getStringResource(R.string.fiid));
		// The username is read from the global AppState when the headers are built, not when the
		// request is created.
		map.put(AppUtils.getStringResource(R.string.p2p_payment_urid), AppState.getInstance().username);
		
		return map;
	}
}
