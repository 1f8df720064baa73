/*
 * Models one ATM or branch location parsed from a location XML element, with every field optional
 * and unknown elements ignored. Address, contact, distance and coordinates are kept as raw
 * strings. Opening hours are delegated to a nested DayHours, whose commit hook builds the per-day
 * list that getWeekTimings returns. Services are read into a string list.
 */
package com.banking.model.datacontainer.location;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "location", strict = false)
public class Locations {

    /**
     * Public string constants naming the location kinds.
     */
    public static final String  ATM          = "ATM";
    public static final String  BRANCH       = "Branch";
    public static final String  ATM_BRANCH   = "ATM & Branch";

    @Element(name = "locationType", required=false)
    private String              mType;

    @Element(name = "addressLine", required=false)
    private String              mAddressLine;

    @Element(name = "locationName", required=false)
    private String              mName;

    @Element(name = "cityName", required=false)
    private String              mCity;

    @Element(name = "stateCode", required=false)
    private String              mStateCode;

    @Element(name = "postalCode", required=false)
    private String              mPostalCode;

    @Element(name = "countryCode", required=false)
    private String              mCountryCode;

    /**
     * Distance is kept as text; its unit comes separately from distanceUnit.
     */
    @Element(name = "distance", required=false)
    private String              mDistance;

    @Element(name = "distanceUnit", required=false)
    private String              mDistanceUnit;

    /**
     * Reads the daysHours element found under operationTimes/lobby; only lobby hours are mapped.
     */
    @Path("operationTimes/lobby/")
    @Element(name = "daysHours", required = false)
    private DayHours            mDayHours;

    /**
     * Collects each service entry directly inside the services element. It starts as an empty
     * list, so the getter can return a list even when services is absent.
     */
    @Path("services")
    @ElementList(entry = "service", inline = true, required = false)
    private List<String> mServices = new ArrayList<String>();

    @Element(name = "phone", required=false)
    private String              mPhone;

    @Element(name = "email", required=false)
    private String              mEmail;

    @Element(name = "fax", required=false)
    private String              mFax;
    
    @Element(name = "mobileValue", required=false)
    private String              mMobileValue;

    @Element(name = "mapUrl", required=false)
    private String              mImageUrl;

    /**
     * Latitude and longitude stay strings, so callers must parse them before using them as
     * numbers.
     */
    @Element(name = "latitude", required=false)
    private String              mlatitude;

    @Element(name = "longitude", required=false)
    private String              mlongitude;
    
    @Element(name = "mapIcon", required=false)
    private String              mMapIcon;

    public final String getLocationType() {
        return mType;
    }

    public final String getAddressLine() {
        return mAddressLine;
    }

    public final String getLocationName() {
        return mName;
    }

    public final String getCityName() {
        return mCity;
    }

    public final String getStateCode() {
        return mStateCode;
    }

    public final String getPostalCode() {
        return mPostalCode;
    }

    public final String getDistance() {
        return mDistance;
    }

    public final void setLocationType(String mType) {
        this.mType = mType;
    }

    public final String getCountryCode() {
        return mCountryCode;
    }

    public final void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public final String getlongitude() {
        return mlongitude;
    }

    public final String getlatitude() {
        return mlatitude;
    }

    public final String getDistanceUnit() {
        return mDistanceUnit;
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this object.
     */
    public final List<String> getServices() {
        return mServices;
    }

    /**
     * Falls back to a new empty list when no hours were parsed, so callers never get null. Changes
     * to that fallback list are lost, because each call creates a new one.
     */
    public final List<WeekDay> getWeekTimings() {
        return mDayHours != null ? mDayHours.getWorkingHours() : new ArrayList<WeekDay>();
    }

    public String getPhone() {
        return mPhone;
    }

    public String getMobileValue() {
        return mMobileValue;
    }

    public String getEmail() {
        return mEmail;
    }

}
