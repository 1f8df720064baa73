package com.banking.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * <code>InitiateOOBDataContainer</code> holds the reply of the high-risk transaction out-of-band
 * requests (1048 initiate, 1049 verify): the MFA status (INITIATED while waiting) and the number
 * of invalid answers so far.
 */
@Root(name = "AuthToken", strict = false)
public class InitiateOOBDataContainer extends BaseDataContainer {

    @Element(name = "status", required = false)
    @Path("mfaInfo")
    private String mMfaStatus = "";

    @Element(name = "invalidAttempts", required = false)
    @Path("mfaInfo")
    private int mInvalidAttempts;

    public String getMFAStatus() {
        return mMfaStatus;
    }

    public int getInvalidAttempts() {
        return mInvalidAttempts;
    }
}
