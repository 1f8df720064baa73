/*
 * Request bean with no parameters, preset to request type 1020 and the Loading_Ret_AccInfo_Message
 * loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class PRUserOffersInfoObj extends BaseInfoObj {

    public PRUserOffersInfoObj() {
        setRequestType(1020);
        setLoadingStatusMessageId(R.string.Loading_Ret_AccInfo_Message);
    }
}
