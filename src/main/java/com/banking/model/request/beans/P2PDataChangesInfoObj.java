package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * <p>P2PDataChangesInfoObj info object.</p>
 */
public class P2PDataChangesInfoObj extends P2PBaseInfoObj
{
    private String mStrFICustomerId;
    
    /**
     * Sets its own request type and please-wait message; the FICustomer ID is stored unchanged.
     */
    public P2PDataChangesInfoObj()
    {
        /* Set Request Type */
        setRequestType(1043);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
    
    /**
     * Set FICustomer ID
     * @param  mStrFICustomerId FICustomer ID
     */
    public void setFICustomerId(String mStrFICustomerId)
    {
        this.mStrFICustomerId  = mStrFICustomerId;
    }
    
    /**
     * Get FICustomer ID
     * @return FICustomer ID
     */
    public String getFICustomerId()
    {
        return mStrFICustomerId;
    }
}
