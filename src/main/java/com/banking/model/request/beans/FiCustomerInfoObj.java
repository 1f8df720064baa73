/*
 * Reuses AccountDetailsInfoObj's fields unchanged and only sets request type 1046 and a
 * please-wait message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class FiCustomerInfoObj extends AccountDetailsInfoObj
{
    public FiCustomerInfoObj()
    {
        setRequestType(1046);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
