/*
 * Starts out-of-band verification for a high-risk transaction. The InitOOBHighRiskInfoObj supplies
 * the transaction id for the URL and is also serialized as the XML body, and InitiateOOBDataParser
 * reads the reply. The header is the signed gateway header plus any state handle held in
 * AppState.requestParams. A logged-in session therefore needs an open secure login before this
 * request can be built.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.InitiateOOBDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecureVaultException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class OOBInitHighRiskRequest extends GatewayServiceRequest {

    public OOBInitHighRiskRequest() {
        this.setMethodType(1);
    }

    @Override
    public String getURL() {
        InitOOBHighRiskInfoObj obj = (InitOOBHighRiskInfoObj) this.mBaseInfoObj;
        // The normalized fiid resource and the bean's transaction id fill the template in that
        // order.
        String strUrl = mStrBaseUrl + AppUtils.getFormattedString(R.string.highrisk_transaction_init_oob_v4, AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid)),
                obj.getTrnxId());
        return strUrl;
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {
        // The parent runs first, so the login check and OAuth signing happen before the state
        // handle is added. A SecureVaultException thrown there skips everything below.
        Map<String, String> headerList = super.getHeader();
        String stateHandle = null;

        HashMap<String, String> requestParamList = AppState.getInstance().requestParams;
        // This lookup is null-guarded, unlike MFABaseRequest. A null map or a missing key just
        // leaves the state-handle header out.
        if (requestParamList != null) {
            stateHandle = requestParamList.get(AppUtils.getStringResource(R.string.intuit_ifs_statehandle));
        }
        if (stateHandle != null) {
            headerList.put(AppUtils.getStringResource(R.string.intuit_ifs_statehandle), stateHandle);
        }

        return headerList;
    }

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        // The same bean drives both the transaction id in the URL and the posted body.
        InitOOBHighRiskInfoObj obj = (InitOOBHighRiskInfoObj) this.mBaseInfoObj;
        String data = serialize(obj);
        return data;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new InitiateOOBDataParser();
    }
}
