/*
 * Lists the out-of-band destinations for a customer. The request uses the signed gateway header,
 * and OOBDestinationDataParser parses the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.OOBDestinationDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.OOBDestinationsInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class OOBDestinationsRequest extends GatewayServiceRequest {

    public OOBDestinationsRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {
        OOBDestinationsInfoObj obj = (OOBDestinationsInfoObj) this.mBaseInfoObj;
        // Unlike MessagesRequest, the institution id here comes from the fiid resource passed
        // through AppUtils.normalizeAccountId, not from the bean. Only the customer id is read
        // from OOBDestinationsInfoObj.
        String template = AppUtils.getFormattedString(R.string.get_oob_destinations, AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid)), obj.getFICustomerId());
        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new OOBDestinationDataParser();
    }
}
