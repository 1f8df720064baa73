/*
 * GET request for a check image. The fiid, user id and account id fill the URL path, and the other
 * check details travel as query parameters.
 */
package com.banking.model.request;

import android.net.Uri;

import com.banking.model.parsers.CheckImageResponseHandler;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.CheckImageInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class CheckImageRequest extends GatewayServiceRequest {

    public CheckImageRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        CheckImageInfoObj checkInfoObj = (CheckImageInfoObj) mBaseInfoObj;

        String urlSuffix = AppUtils.getFormattedString(R.string.get_check_image_url, AppUtils.getStringResource(R.string.fiid), checkInfoObj.getUserId(), checkInfoObj.getAccountId());
        String urlStr = mStrBaseUrl + urlSuffix;

        // Uri.Builder encodes each appended value, so the result looks like
        // base+suffix?transDt=…&chkNum=…&acctIdType=… .
        Uri.Builder builder = Uri.parse(urlStr).buildUpon();
        // The image identifier is optional and is left out when null. The three parameters after
        // it are always appended.
        if (checkInfoObj.getCheckImageIdentifier() != null) {
            builder.appendQueryParameter("checkImgIdentifier", checkInfoObj.getCheckImageIdentifier());
        }
        builder.appendQueryParameter("transDt", checkInfoObj.getTransactionDate());
        builder.appendQueryParameter("chkNum", checkInfoObj.getCheckNumber());
        builder.appendQueryParameter("acctIdType", checkInfoObj.getAccoutIdType());
        urlStr = builder.toString();

        return urlStr;
    }

    @Override
    public ResponseHandler getResponseHandler(final String contentType) {
        return new CheckImageResponseHandler();
    }
}
