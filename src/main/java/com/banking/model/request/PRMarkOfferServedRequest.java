/*
 * Marks an offer as served for an account. The constructor sets method type 4, getURL uses the
 * FIID resource, the AppState username and the CBS account id from a PRMarkOfferServedInfoObj, and
 * getPostXmlData serializes that same object as the body. SecureStatusParser handles the reply.
 * Both methods cast mBaseInfoObj, so it must be a PRMarkOfferServedInfoObj.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.SecureStatusParser;
import com.banking.model.request.beans.PRMarkOfferServedInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class PRMarkOfferServedRequest extends GatewayServiceRequest {
	
	public PRMarkOfferServedRequest(){
		// Method type 4 matches PRActivateOfferRequest and RDCAcceptRegistrationRequest.
		setMethodType(4);
	}
	
	@Override
	public String getURL() {
		PRMarkOfferServedInfoObj mInfoObj = (PRMarkOfferServedInfoObj) mBaseInfoObj;
		// Only the account id comes from the info object; the FIID and username come from
		// resources and global state.
		String pr_markofferserved_url = AppUtils.getFormattedString(R.string.pr_markofferserved_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username, mInfoObj.getCbsAccountId());
		return mStrBaseUrl + pr_markofferserved_url;
	}

	@Override
	public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException,
			XmlPullParserException {
		PRMarkOfferServedInfoObj obj = (PRMarkOfferServedInfoObj) mBaseInfoObj;
		// Unlike PRActivateOfferRequest, which sends an empty body, this one sends the whole info
		// object as XML.
		return serialize(obj);
	}

	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		// The same status parser as PRActivateOfferRequest; the response text is not examined
		// here.
		return new SecureStatusParser();
	}

}
