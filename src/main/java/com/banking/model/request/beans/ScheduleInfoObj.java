/*
 * BillPayBaseInfoObj request preset to request type 1009 and the Please_wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class ScheduleInfoObj extends BillPayBaseInfoObj {

    public ScheduleInfoObj() {
        setRequestType(1009);
        setLoadingStatusMessageId(R.string.Please_wait);

    }

}
