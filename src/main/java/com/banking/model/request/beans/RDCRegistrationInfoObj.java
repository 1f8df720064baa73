/*
 * Request bean with no parameters, preset to request type 1014 and the Please_wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class RDCRegistrationInfoObj extends BaseInfoObj {

    public RDCRegistrationInfoObj() {
        setRequestType(1014);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
