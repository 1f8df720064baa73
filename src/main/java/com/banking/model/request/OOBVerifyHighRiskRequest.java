/*
 * Verifies out-of-band for a high-risk transaction. VerifyOOBHighRiskInfoObj supplies the
 * transaction id for the URL and the state handle for the header. The posted body is always a
 * fresh VerifyHighRiskEmptyInfo, and InitiateOOBDataParser reads the reply, as in
 * OOBInitHighRiskRequest.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.InitiateOOBDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.VerifyOOBHighRiskInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecureVaultException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class OOBVerifyHighRiskRequest extends GatewayServiceRequest {

    public OOBVerifyHighRiskRequest() {
        this.setMethodType(1);
    }

    @Override
    public String getURL() {
        VerifyOOBHighRiskInfoObj obj = (VerifyOOBHighRiskInfoObj) this.mBaseInfoObj;
        // The normalized fiid resource comes first and the transaction id second, matching the
        // start request's URL layout.
        String strUrl = mStrBaseUrl + AppUtils.getFormattedString(R.string.highrisk_transaction_verify_oob_v4,
                AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid)), obj.getTrnxId());
        return strUrl;
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {
        // The signed gateway header, with its login check, is built before the state handle is
        // added.
        Map<String, String> headerList = super.getHeader();
        String stateHandle;

        VerifyOOBHighRiskInfoObj obj = (VerifyOOBHighRiskInfoObj) this.mBaseInfoObj;
        // The state handle is read from the bean, not from AppState.requestParams as in
        // OOBInitHighRiskRequest, so the caller must copy it into the bean. A null value omits the
        // header.
        stateHandle = obj.getStateHandle();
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
        // No data from mBaseInfoObj is posted. Every call sends the same AuthToken element with
        // requestChannel MOBILE_APP.
        String data = serialize(new VerifyHighRiskEmptyInfo());
        return data;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new InitiateOOBDataParser();
    }
}
