/*
 * POST request for bill-pay business dates. The body is the info object written to XML by the
 * serializer shared with BaseRequestCreator, the URL is a fixed path, and
 * BusinessDateResponseHandler reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.BusinessDateResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.BusinessDateInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class BusinessDateRequest extends BillPayBaseRequest {

    /**
     * Resolved once when the class is loaded and shared by all instances.
     */
    private static final String sBusinessDateUrl;
    static {
        sBusinessDateUrl = AppUtils.getStringResource(R.string.billpay_business_date);
    }

    public BusinessDateRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public String getURL() {
        String urlStr = mStrBaseUrl + sBusinessDateUrl;
        return urlStr;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new BusinessDateResponseHandler();
    }

    @Override
    public String getPostXmlData()
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
    	// mBaseInfoObj must already be a BusinessDateInfoObj given through setBaseInfoObj; any
    	// other type fails the cast, and null makes serialize throw. Serializer failures come out
    	// as PersistenceException.
    	return serialize((BusinessDateInfoObj) mBaseInfoObj);
    }
}
