/*
 * Turns the MFA info of an AuthToken response into lookups of activated destinations: SMS and
 * voice contacts keyed by contact value, plus an ordered list of distinct display values. The
 * commit hook fills these after parsing, and addContactInfo, addDisplayName and removeContactInfo
 * keep them in step later. Status, type and first-time flag read through to the parsed info, with
 * fallbacks when it is absent.
 */
package com.banking.model.datacontainer;

import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.datacontainer.common.MFAInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "AuthToken", strict = false)
public class MFADataContainer extends BaseDataContainer {

    public static final String MFA_TYPE_SECONDARY_AUTHENTICATION = "SECONDARY_AUTHENTICATION";
    public static final String MFA_TYPE_NO_MFA = "NO_MFA";

    public static final String MFA_STATUS_INITIATED = "INITIATED";
    public static final String MFA_STATUS_SECONDARY_AUTHENTICATION_REQUIRED = "SECONDARY_AUTHENTICATION_REQUIRED";
    public static final String MFA_STATUS_OK = "OK";
    public static final String MFA_STATUS_ACCEPTED = "ACCEPTED";
    public static final String MFA_STATUS_DENIED = "DENIED";
    public static final String MFA_STATUS_TIMEDOUT = "TIMEDOUT";
    public static final String MFA_STATUS_EXCEEDED = "EXCEEDED";
    public static final String MFA_STATUS_INVALID = "INVALID";

    @Element(name = "mfaInfo", required = false)
    private MFAInfo mMfaInfo;

    /**
     * Keyed by contact value; a second destination with the same value replaces the first.
     */
    private Map<String, ContactInfo> mMapSms = new HashMap<String, ContactInfo>();
    private Map<String, ContactInfo> mMapCall = new HashMap<String, ContactInfo>();
    /**
     * A list rather than a set, so insertion order is kept; addDisplayName prevents duplicates.
     */
    private List<String> mSetDisplayNumber = new ArrayList<String>();

    public List<String> getDisplayNumberList() {
        return mSetDisplayNumber;
    }

    public Map<String, ContactInfo> getSmsMap() {
        return mMapSms;
    }

    public Map<String, ContactInfo> getCallMap() {
        return mMapCall;
    }

    /**
     * Empty string when there is no mfaInfo; compare the result against the MFA_STATUS_ constants.
     */
    public String getMFAStatus() {
        return mMfaInfo != null ? mMfaInfo.getStatus() : "";
    }

    public String getMFAType() {
        return mMfaInfo != null ? mMfaInfo.getType() : "";
    }

    public boolean isFirstTimeOOBUser() {
        return mMfaInfo != null ? mMfaInfo.isFirstTimeUser() : false;
    }

    /**
     * Only activated destinations are used. A destination with a protocol other than SMS or VOICE
     * still adds a display value, though it enters neither map.
     */
    @Commit
    private void build() {
        if (mMfaInfo != null && mMfaInfo.getDestinations() != null) {
            for (ContactInfo element : mMfaInfo.getDestinations()) {
                if (element.isActivated()) {
                    addContactInfo(element);
                    addDisplayName(element.getContactInfo());
                }
            }
        }
    }

    /**
     * Linear contains check keeps each value once while preserving first-seen order.
     */
    public void addDisplayName(final String value) {
        if (!mSetDisplayNumber.contains(value)) {
            mSetDisplayNumber.add(value);
        }
    }

    public void addContactInfo(final ContactInfo contactInfo) {
        if (contactInfo != null) {
            // Protocol match ignores case; any other protocol leaves both maps unchanged.
            if (contactInfo.getProtocol().equalsIgnoreCase("SMS")) {
                mMapSms.put(contactInfo.getContactInfo(), contactInfo);
            } else if (contactInfo.getProtocol().equalsIgnoreCase("VOICE")) {
                mMapCall.put(contactInfo.getContactInfo(), contactInfo);

            }
        }
    }

    /**
     * Removes the value from both maps and the display list; a null value does nothing. Since
     * value is a String, remove takes the object overload, not the index one.
     */
    public void removeContactInfo(final String value) {
        if (value != null) {
            if (mMapSms.containsKey(value)) {
                mMapSms.remove(value);
            }

            if (mMapCall.containsKey(value)) {
                mMapCall.remove(value);
            }
            if (mSetDisplayNumber.contains(value)) {
                mSetDisplayNumber.remove(value);
            }
        }
    }
}
