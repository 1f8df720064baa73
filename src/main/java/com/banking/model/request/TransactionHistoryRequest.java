/*
 * Builds the transaction history request from a TransactionHistoryInfoObj. Its user id and account
 * id fill the formatted path, and its optional start and end dates are appended as query
 * parameters. TransactionHistoryResponseHandler reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.ResponseHandler;
import com.banking.model.parsers.TransactionHistoryResponseHandler;
import com.banking.model.request.beans.TransactionHistoryInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class TransactionHistoryRequest extends GatewayServiceRequest
{
    public TransactionHistoryRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL()
    {
        // mBaseInfoObj must be a TransactionHistoryInfoObj, or this cast throws
        // ClassCastException.
        TransactionHistoryInfoObj baseInfo = (TransactionHistoryInfoObj)mBaseInfoObj;

        String strFIId = AppUtils.getStringResource(R.string.fiid);
        String strUserName = baseInfo.getUserId();
        String strAccountId = baseInfo.getAccountId();

        String strActionUrlSuffix = AppUtils.getFormattedString(R.string.transaction_history_url, strFIId, strUserName, strAccountId);

        String strReqURL = new StringBuilder(mStrBaseUrl)
                                .append(strActionUrlSuffix)
                                .toString();


        if (baseInfo.getStartDate() != null) {
            strReqURL += "?startDate=" + baseInfo.getStartDate();
        }

        // The separator depends on whether a start date was added. With both dates the suffix is
        // ?startDate=X&endDate=Y; with only an end date it is ?endDate=Y. With neither, nothing is
        // appended.
        if (baseInfo.getEndDate() != null) {
            strReqURL += (baseInfo.getStartDate() != null ? "&" : "?") + "endDate=" + baseInfo.getEndDate();
        }

        return strReqURL;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlResponse) {
        return new TransactionHistoryResponseHandler(
        );
    }


}
