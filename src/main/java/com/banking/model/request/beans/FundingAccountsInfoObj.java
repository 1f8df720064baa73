/*
 * Bill-pay request that only sets request type 1007 and the account-retrieval loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class FundingAccountsInfoObj extends BillPayBaseInfoObj
{
    public FundingAccountsInfoObj()
    {
        setRequestType(1007);
        setLoadingStatusMessageId(R.string.Loading_Ret_AccInfo_Message);
    }
}
