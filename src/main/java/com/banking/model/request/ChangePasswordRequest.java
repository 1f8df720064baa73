/*
 * POST request that changes the user's PIN or password. The info object is serialized to XML as
 * the body, the URL embeds the configured fiid, and SecureStatusParser handles the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.SecureStatusParser;
import com.banking.model.request.beans.ChangePasswordInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class ChangePasswordRequest extends MFABaseRequest {

    public ChangePasswordRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public String getPostXmlData()
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        // The cast means setBaseInfoObj must have been called with a ChangePasswordInfoObj first.
        // Serialization errors come back as PersistenceException.
        return serialize((ChangePasswordInfoObj) mBaseInfoObj);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new SecureStatusParser();
    }

    @Override
    public String getURL() {
        // The fiid fills the auth_changePinPassword template, and the result is appended to the
        // base URL.
        String urlSuffix = AppUtils.getFormattedString(R.string.auth_changePinPassword, AppUtils.getStringResource(R.string.fiid));
        String url = mStrBaseUrl + urlSuffix;
        return url;
    }
}
