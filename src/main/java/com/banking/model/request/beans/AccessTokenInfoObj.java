/*
 * Holds a username and password for request type 1013. The constructor also sets the please-wait
 * message id used while the request loads.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class AccessTokenInfoObj extends BaseInfoObj
{
    private String mStrUserName;
    private String mStrPassword;

    public void setUserName(String strUserName)
    {
        this.mStrUserName = strUserName;
    }

    public void setPassword(String strPassword)
    {
        this.mStrPassword = strPassword;
    }

    public String getUserName()
    {
        return mStrUserName;
    }

    public String getPassword()
    {
        return mStrPassword;
    }

    public AccessTokenInfoObj()
    {
        setRequestType(1013);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
