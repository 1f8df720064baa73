package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * <p>P2PAccountsInfoObj info object.</p>
 */
public class P2PAccountsInfoObj extends P2PBaseInfoObj
{
    /**
     * Kept next to the FIID from P2PBaseInfoObj; unlike setFIID, this setter stores its value
     * unchanged.
     */
    private String mStrFICustomerId;

    public P2PAccountsInfoObj()
    {
        /* Set Request Type */
        setRequestType(1034);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    /**
     * Set FICustomer ID
     * @param  mStrFICustomerId FICustomer ID
     */
    public void setFICustomerId(String mStrFICustomerId)
    {
        this.mStrFICustomerId = mStrFICustomerId;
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
