package com.banking.model.datacontainer.RDC;

import com.banking.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to accepting the deposit terms: the registration status (OK, NOT_REGISTERED, PENDING,
 * DISABLED or ERROR), the terms as base64 encoded XHTML and the FI's maximum deposit amount.
 */
@Root(name = "Registration", strict = false)
public class RDCAcceptRegistrationDataContainer extends BaseDataContainer {

    @Element(name = "registrationStatus", required = false)
    private String mRegistrationStatus;

    @Element(name = "xhtml", required = false)
    private String mXHTML;

    @Element(name = "maxDepositAmount", required = false)
    private String mMaxDepositAmount;

    public String getRegistrationStatus() {
        return mRegistrationStatus;
    }

    /**
     * @return the terms, base64 encoded
     */
    public String getXHTML() {
        return mXHTML;
    }

    public String getMaxDepositAmount() {
        return mMaxDepositAmount;
    }
}
