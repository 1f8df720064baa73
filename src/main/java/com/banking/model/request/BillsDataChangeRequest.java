/*
 * GET request for bill-pay data changes. The URL is the base URL plus a fixed resource suffix,
 * headers come from BillPayBaseRequest, and each call returns a new
 * BillsDataChangeResponseHandler.
 */
package com.banking.model.request;

import com.banking.model.parsers.BillsDataChangeResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class BillsDataChangeRequest extends BillPayBaseRequest {

    public BillsDataChangeRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        String urlSuffix = AppUtils.getStringResource(R.string.billpay_data_change);

        String url = mStrBaseUrl + urlSuffix;

        return url;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new BillsDataChangeResponseHandler();
    }
}
