/*
 * Adds an integer priority, which is zero unless set, to the shared fields for bill pay info
 * objects.
 */
package com.banking.model.request.beans;

public class BillPayBaseInfoObj extends BaseInfoObj
{
    private int mPriority;

    public int getPriority()
    {
        return mPriority;
    }

    public void setPriority(int priority)
    {
        this.mPriority = priority;
    }

}
