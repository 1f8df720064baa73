package com.banking.model.datacontainer.common;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The <code>mfaInfo</code> element of the sign-in replies: the MFA type and status, whether the
 * user has never completed an out-of-band check, and the destinations on file.
 */
@Root(name = "mfaInfo", strict = false)
public class MFAInfo {

    @Element(name = "type", required = false)
    private String mType;

    @Element(name = "status", required = false)
    private String mStatus;

    @Element(name = "firstTimeUser", required = false)
    private boolean mFirstTimeUser;

    @ElementList(entry = "availableDestinations", inline = true, required = false)
    private List<ContactInfo> mDestinations = new ArrayList<ContactInfo>();

    public String getType() {
        return mType;
    }

    public String getStatus() {
        return mStatus;
    }

    public boolean isFirstTimeUser() {
        return mFirstTimeUser;
    }

    public List<ContactInfo> getDestinations() {
        return mDestinations;
    }
}
