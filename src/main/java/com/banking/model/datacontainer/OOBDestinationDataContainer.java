/*
 * Reads a customer's out-of-band destinations from FICustomer XML and sorts them for display once
 * parsing is done. The @Commit build step keeps only activated destinations with a non-empty
 * contact value. It files each one as SMS or VOICE in a map, keyed by the unmasked number and
 * holding a masked copy of the contact info. A shared display list gathers every key once. The
 * maps and the list only fill during commit.
 */
package com.banking.model.datacontainer;

import android.text.TextUtils;

import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data class for Device Destination
 */
@Root(name = "FICustomer", strict = false)
public class OOBDestinationDataContainer extends BaseDataContainer {
    /**
     * Customer ID
     */
    @Element(required = false, name = "id")
    private String mId;
    /**
     * Financial institution ID
     */
    @Element(required = false, name = "fiId")
    private String mFIId;

    /**
     * SMS destinations for display
     */
    private Map<String, ContactInfo> mMapSms = new HashMap<String, ContactInfo>();
    /**
     * Voice destinations for display
     */
    private Map<String, ContactInfo> mMapCall = new HashMap<String, ContactInfo>();

    /**
     * List of all the numbers - both SMS and call - for display
     */
    private List<String> mSetDisplayNumber = new ArrayList<String>();

    /**
     * Read from destination entries nested inside a destinations element.
     */
    @ElementList(required = false, inline = true, entry = "destination")
    @Path("destinations")
    private ArrayList<ContactInfo> mDestinations = new ArrayList<ContactInfo>();

    /**
     * @return list of all numbers for display
     */
    public List<String> getDisplayNumberList() {
        return mSetDisplayNumber;
    }

    /**
     * Retrieves Sms map
     */
    public Map<String, ContactInfo> getSmsMap() {
        return mMapSms;
    }

    /**
     * Retrieves Call map
     */
    public Map<String, ContactInfo> getCallMap() {
        return mMapCall;
    }


    /**
     * The caller guarantees a non-empty contact value. Protocols other than SMS and VOICE,
     * compared ignoring case, are dropped.
     */
    private void addContactInfo(ContactInfo contactInfo) {
        String key = contactInfo.getContactInfo();
        ContactInfo mask = obfuscate(contactInfo);
        if (mask.getProtocol().equalsIgnoreCase("SMS")) {
            mMapSms.put(key, mask);
            // The contains check keeps the display list free of duplicates. A number listed for
            // both SMS and voice with no foreign country code appears only once.
            if (!mSetDisplayNumber.contains(key)) {
                mSetDisplayNumber.add(key);
            }
        } else if (mask.getProtocol().equalsIgnoreCase("VOICE")) {
            String keySecond = key;
            // Example: key "5551234567" with country code "44" becomes "+44 5551234567". An empty
            // code or "1" keeps the bare number, so the voice key can differ from the SMS key for
            // the same number.
            if (!TextUtils.isEmpty(mask.getCountryCode()) && !"1".equals(mask.getCountryCode())) {// 1 as US country code
                keySecond = formatCountryCode(key, mask.getCountryCode());
            }
            mMapCall.put(keySecond, mask);
            if (!mSetDisplayNumber.contains(keySecond)) {
                mSetDisplayNumber.add(keySecond);
            }
        }
    }

    @Commit
    private void build() {
        for (ContactInfo destination : mDestinations) {
            if (destination.isActivated() && !TextUtils.isEmpty(destination.getContactInfo())) {
                addContactInfo(destination);
            }
        }
    }

    /**
     * @param id ID to set
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * Mutates the passed ContactInfo and returns that same instance. The matching entry in
     * mDestinations therefore also ends up holding the masked value.
     */
    private ContactInfo obfuscate(ContactInfo contactInfo) {

        String tempContactInfo = contactInfo.getContactInfo();
        contactInfo.setContactInfo(AppUtils.maskPhoneNumber(tempContactInfo));
        return contactInfo;
    }

    private static String formatCountryCode(String contactInfo, String countryCode) {
        return "+" + countryCode + " " + contactInfo;
    }
}
