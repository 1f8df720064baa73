/*
 * Accepts the remote-deposit registration. The constructor sets method type 4, and getURL uses the
 * same rdc_registration_url resource, FIID and username as RDCRegistrationRequest. The body is a
 * new RdcRegistration whose status is OK. getHeader adds the RDC session id from an
 * RDCAcceptRegistrationInfoObj when it is present. RDCRegistrationRequest reads the same path with
 * method type 2 and a device-id header.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.RDCAcceptRegistrationParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.RDCAcceptRegistrationInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class RDCAcceptRegistrationRequest extends GatewayServiceRequest {

	
	public RDCAcceptRegistrationRequest(){
		// Method type 4 here against 2 in RDCRegistrationRequest is what separates accepting from
		// reading on the shared path.
		setMethodType(4);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return  new RDCAcceptRegistrationParser();
	}
	
	@Override
	public String getURL() {
		// No info object is read here; the path depends only on the FIID resource and the AppState
		// username.
		String url = AppUtils.getFormattedString(R.string.rdc_registration_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username);
		return mStrBaseUrl + url;
	}
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
		Map<String, String> header = super.getHeader();
		// The cast requires an RDCAcceptRegistrationInfoObj; a null mBaseInfoObj throws
		// NullPointerException at this point.
		String rdcSessionId = ((RDCAcceptRegistrationInfoObj) mBaseInfoObj).getRDCSessionId();
		// Both null and empty session ids are skipped, so the header is either absent or
		// non-empty.
		if(rdcSessionId != null && rdcSessionId.length() > 0){
			header.put(AppUtils.getStringResource(R.string.rdc_session_id), rdcSessionId);
		}
		return header;
	}
	
	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException,
	XmlPullParserException {
		// The body is always a new RdcRegistration with status OK and does not depend on the info
		// object.
		RdcRegistration registration = new RdcRegistration();
		return serialize(registration);
	}

}
