/*
 * Holds the fields for request type 1024: user id, account id, transaction date, check number,
 * account id type and image identifier. All are plain strings with getters and setters and no XML
 * mapping.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class CheckImageInfoObj extends BaseInfoObj
{
    private String mStrUserId;
    private String mStrAccountId;
    private String mStrTransactionDate;
    private String mStrCheckNumber;
    private String mStrAccoutIdType;
    private String mStrCheckImageIdentifier;

    /**
     * Only the type and the loading message are set here; every data field stays null until its
     * setter runs.
     */
    public CheckImageInfoObj()
    {
        setRequestType(1024);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getAccountId()
    {
        return mStrAccountId;
    }

    public void setAccountId(String strAccountId)
    {
        this.mStrAccountId = strAccountId;
    }

    public String getUserId()
    {
        return mStrUserId;
    }

    public void setUserId(String strUserId)
    {
        this.mStrUserId = strUserId;
    }

    public String getTransactionDate()
    {
        return mStrTransactionDate;
    }

    public void setTransactionDate(String strTransactionDate)
    {
        this.mStrTransactionDate = strTransactionDate;
    }

    public String getCheckNumber()
    {
        return mStrCheckNumber;
    }

    public void setCheckNumber(String strCheckNumber)
    {
        this.mStrCheckNumber = strCheckNumber;
    }

    public String getAccoutIdType()
    {
        return mStrAccoutIdType;
    }

    public void setAccoutIdType(String strAccoutIdType)
    {
        this.mStrAccoutIdType = strAccoutIdType;
    }

    public String getCheckImageIdentifier()
    {
        return mStrCheckImageIdentifier;
    }

    public void setCheckImageIdentifier(String strCheckImageIdentifier)
    {
        this.mStrCheckImageIdentifier = strCheckImageIdentifier;
    }
}
