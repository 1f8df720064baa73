/*
 * PUT request that updates an FI customer's disclosure. The fiid, customer id and disclosure value
 * are all formatted into the URL. The body is an FICustomer element written by the shared
 * serializer, and FICustomerDisclosureParser handles the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.FICustomerDisclosureParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.FiCustomerDisclosureInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class FiCustomerDisclosureRequest extends GatewayServiceRequest {

    public FiCustomerDisclosureRequest() {
        setMethodType(REQUEST_METHOD_PUT);
    }

    @Override
    public String getURL() {
        FiCustomerDisclosureInfoObj infoObj = (FiCustomerDisclosureInfoObj) mBaseInfoObj;
        // Requires mBaseInfoObj to be a FiCustomerDisclosureInfoObj; its fiid, customer id and
        // disclosure fill the template in that order.
        String urlSuffix = AppUtils.getFormattedString(R.string.update_ficustomer_disclosure_url, infoObj.getFIID(), infoObj.getFICustomerId(), infoObj.getmDisclosure());
        String urlStr = mStrBaseUrl + urlSuffix;
        return urlStr;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new FICustomerDisclosureParser();
    }

    @Override
    public String getPostXmlData()  throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        // The body comes from a fresh FICustomer, not from mBaseInfoObj, so the disclosure values
        // travel only in the URL.
        return serialize(new FICustomer());
    }

    /**
     * Declares no fields of its own. It gives the serialized root the name FICustomer, a default
     * namespace and three prefixed ones (ns2, ns3, ns4). In the Simple framework, strict = false
     * matters only when reading, where it lets unknown elements pass.
     */
    @Root(name = "FICustomer", strict = false)
    @NamespaceList({ @Namespace(reference = "http://schemas.provider.example/domain/banking/fiCustomer/v2"), @Namespace(prefix = "ns2", reference = "http://schemas.provider.example/fs/common/v2"),
            @Namespace(prefix = "ns3", reference = "http://schemas.provider.example/domain/banking/notification/v2" ),
            @Namespace(prefix = "ns4", reference = "http://schemas.provider.example/domain/banking/challengeQuestionInfo/v2" ) })
    class FICustomer extends BaseInfoObj {
    }
}
