/*
 * Logout request with no fields of its own: request type 1006 and the logout loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * <p>Logout info object</p>
 */
public class LogoutInfoObj extends BaseInfoObj
{
    public LogoutInfoObj()
    {
        setRequestType(1006);
        setLoadingStatusMessageId(R.string.Loading_Logout_Message );
    }
}
