/*
 * Simple XML maps each field to an optional element in the notification namespace, and the setters
 * let code build a destination to write back. Every field is null or false until its element or
 * setter supplies it. It implements Serializable with a fixed version, so a whole destination can
 * be written out as Java serialized data.
 */
package com.banking.model.datacontainer.common;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * One MFA/OOB destination (a phone number with its channel), read from
 * <code>availableDestinations</code> under <code>mfaInfo</code> and from the destination list of
 * the OOB destinations reply, and written back when a new number is added.
 */
@Root(name = "availableDestinations", strict = false)
public class ContactInfo implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable while the fields keep a compatible shape.
     */
    private static final long serialVersionUID = 1L;

    /** Destination id on the server; sent back as the chosen destination id. */
    @Element(name = "id", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private String mIdType;

    /** SMS or VOICE. */
    @Element(name = "protocol", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private String mProtocol;

    /**
     * The phone number itself; its country code is kept apart in mCountryCode.
     */
    @Element(name = "contactInfo", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private String mContactInfo;

    /**
     * Kept as text, as sent by the server.
     */
    @Element(name = "countryCode", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private String mCountryCode;

    /**
     * Optional label for the number; null when not sent.
     */
    @Element(name = "nickname", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private String mNickname;

    /**
     * Read from the element named default; primitive, so it is false when the element is absent.
     */
    @Element(name = "default", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private boolean mDefault;

    /**
     * Primitive too, so a missing activated element reads as false.
     */
    @Element(name = "activated", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
    private boolean mActivated;

    /**
     * Returns the value read from the id element.
     */
    public String getIDType() {
        return mIdType;
    }

    public void setIDType(String idType) {
        mIdType = idType;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getContactInfo() {
        return mContactInfo;
    }

    public void setContactInfo(String contactInfo) {
        mContactInfo = contactInfo;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    /**
     * Uses the get prefix rather than is; it returns the default flag.
     */
    public boolean getDefault() {
        return mDefault;
    }

    public void setDefault(boolean isDefault) {
        mDefault = isDefault;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }
}
