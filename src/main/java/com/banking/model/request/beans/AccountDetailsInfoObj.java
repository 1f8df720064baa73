/*
 * Carries an institution id and a customer id for request type 1002. The constructor sets the
 * retrieving-account-info message shown while the request loads.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class AccountDetailsInfoObj extends BaseInfoObj
{
    private String mStrFIID;
    private String mStrFICustomerId;

    public AccountDetailsInfoObj()
    {
        setRequestType(1002);
        setLoadingStatusMessageId(R.string.Loading_Ret_AccInfo_Message);
    }

    public void setFIID(String strFIID)
    {
        this.mStrFIID = strFIID;
    }

    public void setFICustomerId(String strFICustomerId)
    {
        this.mStrFICustomerId = strFICustomerId;
    }

    public String getFIID()
    {
        return mStrFIID;
    }

    public String getFICustomerId()
    {
        return mStrFICustomerId;
    }
}
