/*
 * Builds the money transfer request from a TransferMoneyInfoObj. The info object itself is
 * serialized to XML as the body, its user id fills the formatted transfer path under the base URL,
 * and TransferMoneyResponseHandler reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.TransferMoneyResponseHandler;
import com.banking.model.request.beans.TransferMoneyInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class TransferMoneyRequest extends GatewayServiceRequest
{
    public TransferMoneyRequest() {
        setMethodType(1);
    }


    @Override
    public String getPostXmlData()
            throws IOException, IllegalAccessException, InstantiationException,
                   NoSuchMethodException, InvocationTargetException,
                   XMLStreamException, ConvertException, PersistenceException, NodeException, XmlPullParserException {
        // The whole info object becomes the request body, so whatever the serializer maps from
        // TransferMoneyInfoObj is sent.
        return serialize((TransferMoneyInfoObj) mBaseInfoObj);
    }

    @Override
    public String getURL()
    {
        // This repeats the cast used for the body. Both methods read the same mBaseInfoObj, so it
        // must be set, and be a TransferMoneyInfoObj, before either one runs.
        TransferMoneyInfoObj baseInfo = (TransferMoneyInfoObj)mBaseInfoObj;

        String strFIId = AppUtils.getStringResource(R.string.fiid);
        String strUserName = baseInfo.getUserId();

        String strActionUrlSuffix = AppUtils.getFormattedString(R.string.transfer_money_url, strFIId, strUserName);

       return new StringBuilder(mStrBaseUrl)
                      .append(strActionUrlSuffix)
                      .toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlReponse) {
        // Each call returns a new handler; the reply text is not examined.
        return new TransferMoneyResponseHandler(
                );
    }
}
