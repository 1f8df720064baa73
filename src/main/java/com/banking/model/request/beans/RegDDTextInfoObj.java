/*
 * Request bean with no parameters, preset to request type 1018 and the Please_wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class RegDDTextInfoObj extends BaseInfoObj {

    public RegDDTextInfoObj() {
        setRequestType(1018);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
