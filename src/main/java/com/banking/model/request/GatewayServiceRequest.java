/*
 * Builds the signed headers shared by gateway requests. Subclasses supply the URL and method type,
 * and getHeader signs both using the consumer key and secret read through SecureLoginManager, plus
 * the institution code and device id from AppState. When AppState is marked logged in, the headers
 * also carry AppState.lastPage under the session-id key. Subclasses that send a body must override
 * getPostXmlData.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.oauth.OAuthSigner;
import com.banking.oauth.SignatureMethod;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.SecureLoginManager;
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

public abstract class GatewayServiceRequest extends BaseRequestCreator {

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, XMLStreamException, ConvertException,
            PersistenceException, NodeException, XmlPullParserException {
        // Returns no body. Subclasses with a payload replace this method.
        return null;
    }

    @Override
    public Map<String, String> getHeader() throws HeaderAuthException, SecureVaultException, UnknownHostException {

        // Create the Signed Header
        Map<String, String> headerList = getCommonHeaders();
        // A logged-in AppState with no open secure login is refused before signing, because the
        // key and secret passed to the signer are read through SecureLoginManager.
        if (!SecureLoginManager.getInstance().isLoggedIn() && AppState.getInstance().loggedIn) {
            throw new SecureVaultException("Secure Vault Not Open", null);
        }

        // The signature covers getURL() and the method type, so a subclass's getURL must return
        // the final URL, query string included, before this call runs.
        String auth = OAuthSigner.sign(SignatureMethod.HMAC_SHA_1, SecureLoginManager.getInstance().getUserValue(("ConsumerKey")), SecureLoginManager.getInstance().getUserValue("ConsumerSecret"),
                AppState.getInstance().fiCode, AppState.getInstance().deviceId, getURL(), this.getMethodType());

        headerList.put(AppUtils.getStringResource(R.string.authorization), auth);

        // The session-id header carries AppState.lastPage and is sent only for logged-in sessions.
        if (AppState.getInstance().loggedIn) {
            headerList.put(AppUtils.getStringResource(R.string.intuit_seesionId), AppState.getInstance().lastPage);
        }
        return headerList;
    }

}
