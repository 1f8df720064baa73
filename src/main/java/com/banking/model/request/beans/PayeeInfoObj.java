/*
 * BillPayBaseInfoObj request preset to request type 1008 and the Please_wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class PayeeInfoObj extends BillPayBaseInfoObj {

    public PayeeInfoObj() {
        setRequestType(1008);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
