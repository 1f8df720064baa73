/*
 * Fetches messages for one institution and customer. Both ids come from MessagesInfoObj and fill
 * messages_detail_url, the signed gateway header is reused, and MessagesDataParser reads the
 * reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.MessagesDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.MessagesInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class MessagesRequest extends GatewayServiceRequest {

    public MessagesRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {
        MessagesInfoObj obj = (MessagesInfoObj) this.mBaseInfoObj;
        // The template placeholders are filled in this order: institution id first, then customer
        // id.
        String template = AppUtils.getFormattedString(R.string.messages_detail_url, obj.getFIID(), obj.getFICustomerId());

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new MessagesDataParser();
    }
}
