/*
 * Base for request info objects. Each instance records a request type, a loading message resource
 * id, and a request id drawn from a class-wide counter when it is constructed.
 */
package com.banking.model.request.beans;

abstract public class BaseInfoObj
{
    private int mIntRequestType;
    private long mIntRequestId;
    private int mIntLoadingStatusMessageId;
    private static int counter = 0;

    public BaseInfoObj()
    {
        // Pre-increment gives the first object id 1 and the next id 2; the int counter is widened
        // to long on assignment.
        mIntRequestId = ++counter;
    }

    public void setRequestType(int intRequestType)
    {
        this.mIntRequestType = intRequestType;
    }

    public int getRequestType()
    {
        return mIntRequestType;
    }

    public long getRequestId()
    {
        return mIntRequestId;
    }

    public int getLoadingStatusMessageId()
    {
        return mIntLoadingStatusMessageId;
    }

    public void setLoadingStatusMessageId(int mIntLoadingStatusMessageId)
    {
        this.mIntLoadingStatusMessageId = mIntLoadingStatusMessageId;
    }
}
