/*
 * Starts out-of-band verification. It posts the InitOOBwithDestInfoObj held in mBaseInfoObj as XML
 * to a path built from the fiid resource, and passes the reply to InitOOBDataParser. Headers come
 * from MFABaseRequest, so this request carries no computed OAuth signature.
 */
package com.banking.model.request;

import com.banking.model.parsers.InitOOBDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class InitiateOOBRequest extends MFABaseRequest {

    public InitiateOOBRequest() {
        // Uses method type 1, the same value the other body-posting requests in this package set.
        this.setMethodType(1);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new InitOOBDataParser();
    }

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        // mBaseInfoObj must hold an InitOOBwithDestInfoObj. Any other bean makes this cast throw
        // ClassCastException before serialization.
        InitOOBwithDestInfoObj obj = (InitOOBwithDestInfoObj) this.mBaseInfoObj;
        String data = serialize(obj);
        return data;
    }


    @Override
    public String getURL() {
        // The fiid string resource is the only argument to the retrieve_init_oob_v4 template, so
        // the bean has no effect on the URL.
        String strUrl = mStrBaseUrl + AppUtils.getFormattedString(R.string.retrieve_init_oob_v4, AppUtils.getStringResource(R.string.fiid));
        return strUrl;
    }

}
