/*
 * Bill pay info object with no fields of its own, tagged with request type 1029 and the
 * please-wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class BillPayUserIdInfoObj extends BillPayBaseInfoObj
{
   
    public BillPayUserIdInfoObj()
    {
        setRequestType(1029);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
