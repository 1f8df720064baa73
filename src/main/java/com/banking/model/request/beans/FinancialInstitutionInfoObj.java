/*
 * A bill-pay request with no fields of its own; the constructor only sets request type 1030 and a
 * please-wait loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class FinancialInstitutionInfoObj extends BillPayBaseInfoObj
{
    public FinancialInstitutionInfoObj()
    {
        /* Set Request Type */
        setRequestType(1030);

        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
