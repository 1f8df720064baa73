/*
 * Holds the FI ID and FI customer ID for request type 1044. Unlike most of its sibling requests,
 * its constructor sets no loading message and leaves whatever BaseInfoObj provides.
 */
package com.banking.model.request.beans;

public class MessagesInfoObj extends BaseInfoObj
{
    private String mStrFIID, mStrFICustomerId;

    public MessagesInfoObj()
    {
        setRequestType(1044);
    }

    public void setFIID(String FIID)
    {
        mStrFIID = FIID;
    }

    public void setFICustomerId(String ficustomerID)
    {
        mStrFICustomerId = ficustomerID;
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
