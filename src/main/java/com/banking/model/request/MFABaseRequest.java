/*
 * Base for multi-factor steps. Its header sets the literal "OAuth" as Authorization, forwards any
 * state handle stored in AppState.requestParams, and always sends AppState.lastPage as the session
 * id. The default body is an empty string. Subclasses such as InitiateOOBRequest replace it with
 * serialized XML.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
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

public abstract class MFABaseRequest extends BaseRequestCreator {

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        return "";
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {
        // Create the Signed Header
        Map<String, String> headerList = getCommonHeaders();
        // AppState.requestParams must be non-null here. A null map makes the state-handle lookup
        // below throw NullPointerException.
        HashMap<String, String> requestParamList = AppState.getInstance().requestParams;
        // A fixed value with no signature, unlike GatewayServiceRequest, which signs the URL and
        // method type.
        String auth = "OAuth";
        headerList.put(AppUtils.getStringResource(R.string.authorization), auth);
        // send state handle if present.
        String stateHandle = requestParamList.get(AppUtils.getStringResource(R.string.intuit_ifs_statehandle));
        // When no state handle is stored, the header is simply left out.
        if (stateHandle != null) {
            headerList.put(AppUtils.getStringResource(R.string.intuit_ifs_statehandle), stateHandle);
        }
        // The session id is sent whatever the login state is, whereas GatewayServiceRequest adds
        // it only when logged in.
        headerList.put(AppUtils.getStringResource(R.string.intuit_seesionId), AppState.getInstance().lastPage);

        return headerList;
    }
}
