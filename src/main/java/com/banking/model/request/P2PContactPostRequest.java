/*
 * Posts one P2P contact with method type 1. The URL is built from the FIID and customer id in
 * P2PContactPostInfoObj, the body is the contact nested in that bean, and P2PContactParser reads
 * the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.P2PContactParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.P2PContactPostInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class P2PContactPostRequest extends P2PServiceRequest {

    public P2PContactPostRequest() {
        this.setMethodType(1);
    }

    @Override
    public String getURL() {
        P2PContactPostInfoObj obj = (P2PContactPostInfoObj) this.mBaseInfoObj;
        // The same two ids, in the same order, as the other P2P URLs in this package.
        String template = AppUtils.getFormattedString(R.string.p2p_contact_post_url, obj.getFIID(), obj.getFICustomerId());

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new P2PContactParser();
    }

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        P2PContactPostInfoObj obj = (P2PContactPostInfoObj) this.mBaseInfoObj;
        // Only the nested contact is serialized, so the institution and customer ids reach the
        // server through the URL alone.
        String data = serialize(obj.getContact());
        return data;
    }
}
