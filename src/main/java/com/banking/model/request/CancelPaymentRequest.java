/*
 * DELETE request that cancels one bill payment. The payment taken from a CancelPaymentInfoObj is
 * formatted into the URL path, and CancelPaymentResponseHandler reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.CancelPaymentResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.CancelPaymentInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class CancelPaymentRequest extends BillPayBaseRequest {

    public CancelPaymentRequest() {
        setMethodType(REQUEST_METHOD_DELETE);
    }

    @Override
    public String getURL() {
        // Requires mBaseInfoObj to be a CancelPaymentInfoObj; its payment value fills the
        // cancel_payment_url placeholder.
        String urlSuffix = AppUtils.getFormattedString(R.string.cancel_payment_url, ((CancelPaymentInfoObj) mBaseInfoObj).getPayment());
        String url = mStrBaseUrl + urlSuffix;

        return url;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new CancelPaymentResponseHandler();
    }
}
