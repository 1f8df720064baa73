/*
 * Bill pay info object with no fields of its own, tagged with request type 1042 and the
 * please-wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class BillPayDataChangeObj extends BillPayBaseInfoObj
{
    public BillPayDataChangeObj()
    {
        setRequestType(1042);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
