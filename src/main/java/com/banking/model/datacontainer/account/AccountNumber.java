/*
 * Holds the two forms of an account number read from an accountNumber XML element: the host value
 * and the RDC value. Either one stays null when its optional element is missing. Account embeds
 * this object and reads the RDC value through getRDCAccountValue.
 */
package com.banking.model.datacontainer.account;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Consist of account related details
 *
 */

@Root(name = "accountNumber", strict = false)
public class AccountNumber {

    @Element(name = "hostValue", required = false)
    private String mHostValue;
    @Element(name = "rdcAccountValue", required = false)
    private String mRdcValue;

    public final String getHostValue() {
        return mHostValue;
    }

    public final String getRdcValue() {
        return mRdcValue;
    }

    @Override
    public String toString() {
        return "AccountNumber{"
                + "mHostValue='" + mHostValue + '\''
                + ", mRdcValue='" + mRdcValue + '\''
                + '}';
    }
}
