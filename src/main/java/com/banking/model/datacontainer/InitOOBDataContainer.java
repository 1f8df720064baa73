/*
 * Picks, from the MFA destinations of a parsed AuthToken response, the first SMS contact and the
 * first voice contact, comparing protocols without regard to case.
 */
package com.banking.model.datacontainer;

import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.datacontainer.common.MFAInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "AuthToken", strict = false)
public class InitOOBDataContainer extends BaseDataContainer {
    public ContactInfo getSMSContactInfo() {
        return mSMSContactInfo;
    }

    public ContactInfo getCallContactInfo() {
        return mCallContactInfo;
    }

    @Element(name = "mfaInfo", required = false)
    private MFAInfo mMfaInfo;

    private ContactInfo mSMSContactInfo;
    private ContactInfo mCallContactInfo;

    /**
     * Runs after parsing. With no mfaInfo or no destinations, both contacts stay null. The null
     * checks keep the first match for each protocol and skip later ones, and other protocols are
     * ignored.
     */
    @Commit
    private void setContactInfo() {
        if (mMfaInfo != null && mMfaInfo.getDestinations() != null) {
            for (ContactInfo element : mMfaInfo.getDestinations()) {
                if (mSMSContactInfo == null && "SMS".equalsIgnoreCase(element.getProtocol())) {
                    mSMSContactInfo = element;
                } else if (mCallContactInfo == null
                        && "VOICE".equalsIgnoreCase(element.getProtocol())) {
                    mCallContactInfo = element;
                }
            }
        }
    }
}
