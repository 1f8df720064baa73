/*
 * Carries a disclosure value together with the FI ID and the FI customer ID for request type 1050,
 * with a please-wait loading message. Each field is a plain value that is set and read through its
 * own accessor; none is checked or derived.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class FiCustomerDisclosureInfoObj extends BaseInfoObj
{
    private String mDisclosure;
    private String mStrFIID, mStrFICustomerId;

    public FiCustomerDisclosureInfoObj()
    {
        setRequestType(1050);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getmDisclosure()
    {
        return mDisclosure;
    }

    public void setmDisclosure(String mDisclosure)
    {
        this.mDisclosure = mDisclosure;
    }

    /**
     * Two string values defined on the class for the disclosure field; setmDisclosure itself
     * accepts any string.
     */
    public static String ACCEPT_DISCLOSURE = "acceptDisclosure";
    public static String REJECT_DISCLOSURE = "rejectDisclosure";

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
