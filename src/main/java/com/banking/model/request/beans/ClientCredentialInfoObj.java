/*
 * Holds the user name and password for a sign-in request, on top of the shared request state in
 * BaseInfoObj; the constructor sets request type 1028 and a please-wait loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * Contains the core credential info required for sign in request.
 *
 */
public class ClientCredentialInfoObj extends BaseInfoObj
{
    /**
     * Both credentials stay null until their setters are called, and nothing here checks them.
     */
    private String mStrUserName;
    private String mStrPassword;

    public ClientCredentialInfoObj()
    {
        /* Set Request Type */
        setRequestType(1028);

        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getUserName()
    {
        return mStrUserName;
    }

    public void setUserName(String strUserName)
    {
        this.mStrUserName = strUserName;
    }

    public String getPassword()
    {
        return mStrPassword;
    }

    public void setPassword(String strPassword)
    {
        this.mStrPassword = strPassword;
    }
}
