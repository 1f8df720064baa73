/*
 * GET request that lists bill-pay funding accounts: the base URL plus a fixed resource path, the
 * shared bill-pay headers, and FundingAccountDataParser to read the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.FundingAccountDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class FundingAccountsRequest extends BillPayBaseRequest {

    public FundingAccountsRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        String urlSuffix = AppUtils.getStringResource(R.string.funding_accounts_url);
        String url = mStrBaseUrl + urlSuffix;

        return url;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new FundingAccountDataParser();
    }
}
