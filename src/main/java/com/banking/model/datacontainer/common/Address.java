/*
 * Plain mutable holder for a postal address: a type, three address lines, city, state, postal code
 * and country, each with a getter and setter. Unlike the neighbouring classes it carries no XML
 * annotations. Its fields are filled only through the setters and stay null until set.
 */
package com.banking.model.datacontainer.common;

/**
 * contains current address details of the user.
 *
 */

public class Address {
    // Fields
    private String mStrAddressType;
    /**
     * The three address lines are independent; nothing here joins them or requires earlier lines
     * to be filled before later ones.
     */
    private String mStrAddress1;
    private String mStrAddress2;
    private String mStrAddress3;
    private String mStrCity;
    private String mStrState;
    private String mStrPostalCode;
    private String mStrCountry;

    // Methods


    public final String getAddressType() {
        return mStrAddressType;
    }

    public final void setAddressType(String addressType) {
        this.mStrAddressType = addressType;
    }

    public final String getAddress1() {
        return mStrAddress1;
    }

    public final void setAddress1(String address1) {
        this.mStrAddress1 = address1;
    }

    public final String getAddress2() {
        return mStrAddress2;
    }

    public final void setAddress2(String address2) {
        this.mStrAddress2 = address2;
    }

    public final String getAddress3() {
        return mStrAddress3;
    }

    public final void setAddress3(String address3) {
        this.mStrAddress3 = address3;
    }

    public final String getCity() {
        return mStrCity;
    }

    public final void setCity(String city) {
        this.mStrCity = city;
    }

    public final String getState() {
        return mStrState;
    }

    public final void setState(String state) {
        this.mStrState = state;
    }

    public final String getPostalCode() {
        return mStrPostalCode;
    }

    public final void setPostalCode(String postalCode) {
        this.mStrPostalCode = postalCode;
    }

    public final String getCountry() {
        return mStrCountry;
    }

    public final void setCountry(String country) {
        this.mStrCountry = country;
    }

}
