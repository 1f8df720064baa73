/*
 * GET request that fetches an FI customer record. The fiid and customer id from a
 * FiCustomerInfoObj are formatted into the URL, and FICustomerDataParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.FICustomerDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.FiCustomerInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class FiCustomerRequest extends GatewayServiceRequest {

    public FiCustomerRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        // Fails with ClassCastException unless setBaseInfoObj was given a FiCustomerInfoObj, and
        // with NullPointerException if none was set.
        FiCustomerInfoObj customerObj = (FiCustomerInfoObj) mBaseInfoObj;

        String urlSuffix = AppUtils.getFormattedString(R.string.get_ficustomer_url, customerObj.getFIID(), customerObj.getFICustomerId());
        String urlStr = mStrBaseUrl + urlSuffix;

        return urlStr;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new FICustomerDataParser();
    }
}
