package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * <p>Info object for OOB details </p>
 */
public class OOBDestinationsInfoObj extends BaseInfoObj
{
    /**
     * This is the only field this request adds; it is stored as given, with no normalization or
     * null check.
     */
    private String mFICustomerId;

    /**
     * Constructor
     */
    public OOBDestinationsInfoObj()
    {
        /* Set Request Type */
        setRequestType(1047);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    /**
     * Get FICustomer ID
     * @return FICustomer ID
     */
    public String getFICustomerId()
    {
        return mFICustomerId;
    }

    /**
     * Set FICustomer ID
     @param  mFICustomerId FICustomer ID
     */
    public void setFICustomerId(String mFICustomerId)
    {
        this.mFICustomerId = mFICustomerId;
    }
}
