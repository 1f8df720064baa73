/*
 * Sends the front image of a check for processing. The constructor sets method type 1, and
 * getPostXmlData serializes the RDCFrontCheckInfoObj as the body. getURL builds the image-process
 * path from the FIID resource, the AppState username and that object's account id. getHeader adds
 * the RDC session id when one is present. RDCImageProcessParser reads the reply.
 * RDCDepositCheckRequest reuses all of this with a different method type and extra headers.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.RDCImageProcessParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.RDCFrontCheckInfoObj;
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

public class RDCFrontCheckRequest extends GatewayServiceRequest{

	public RDCFrontCheckRequest(){
		// A subclass may replace this value after the constructor returns, as
		// RDCDepositCheckRequest does.
		setMethodType(1);
	}
	
	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException,
		XmlPullParserException {
		RDCFrontCheckInfoObj obj = (RDCFrontCheckInfoObj) mBaseInfoObj;
		// The whole info object, including the image data it holds, becomes the XML body.
		return serialize(obj);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return new RDCImageProcessParser();
	}
	
	@Override
	public String getURL() {
		
		RDCFrontCheckInfoObj obj = (RDCFrontCheckInfoObj) mBaseInfoObj;
		// The account id is the only input taken from the info object; the FIID and username come
		// from resources and global state.
		String url = AppUtils.getFormattedString(R.string.rdc_image_process_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username, obj.getAccountId());
		return mStrBaseUrl + url;
		
	}
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
		
		Map<String, String> header = super.getHeader();
		// The session id comes from the info object, not from AppState as in RDCGetImageRequest.
		String rdcSessionId = ((RDCFrontCheckInfoObj) mBaseInfoObj).getRDCSessionId();
		// A null or empty id leaves the header out instead of sending a blank value.
		if(rdcSessionId != null && rdcSessionId.length() > 0){
			header.put(AppUtils.getStringResource(R.string.rdc_session_id), rdcSessionId);
		}
		return header;
	}
	
}
