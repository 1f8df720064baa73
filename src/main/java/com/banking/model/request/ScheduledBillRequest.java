/*
 * Builds the request that fetches scheduled bill payments. The URL is the base URL plus a path
 * read from a string resource, the body is a newly built three-status query serialized to XML, and
 * replies go to ScheduledBillResponseHandler. mStrBaseUrl, setMethodType and serialize come from
 * BillPayBaseRequest.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.ScheduledBillResponseHandler;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class ScheduledBillRequest extends BillPayBaseRequest
{
    /**
     * Resolved once, when the class is initialized, so the resource must be loadable at that
     * point.
     */
    private static final String BILL_URL = AppUtils.getStringResource(R.string.get_scheduled_bill_url);

    public ScheduledBillRequest() {
        // TransferMoneyRequest also uses method type 1, and like this class it pairs it with a
        // serialized body.
        setMethodType(1);
    }

    @Override
    public String getURL()
    {
        // mStrBaseUrl must be set before this call; otherwise string concatenation produces a URL
        // that begins with "null".
        return mStrBaseUrl + BILL_URL;
    }

    @Override
    public ResponseHandler getResponseHandler(final String strResponse) {
        // The response text plays no part in choosing the handler; each call returns a new one.
        return new ScheduledBillResponseHandler();
    }

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException, NodeException, XmlPullParserException {
        // mBaseInfoObj is not read here, so every call sends the same fixed filter for pending,
        // scheduled and in-process payments.
        return serialize(new ScheduledBillPaymentQuery());
    }

}
