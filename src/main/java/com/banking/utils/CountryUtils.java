/*
 * Provides a fixed list of countries for a phone number picker. getCountries builds a new list on
 * each call, with the shared defaultCountry instance first. Country is Parcelable, so entries can
 * go into bundles, and it writes and reads its code, name and flag id in the same order. Equality
 * uses code and name only.
 */
package com.banking.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Dialing codes offered when a phone number is added for MFA. The default country is the one
 * whose numbers are formatted and may receive text messages.
 */
public final class CountryUtils {

    /**
     * One country of the picker: its dialing code (with the leading "+"), name and flag image
     * (-1 when it has none).
     */
    public static final class Country implements Parcelable {
        /**
         * Required by Parcelable: the platform looks up this static CREATOR field to rebuild
         * instances from a parcel.
         */
        public static final Parcelable.Creator<Country> CREATOR = new CountryParcelCreator();

        public final String countryCode;
        public final String name;
        public final int flagResId;

        Country(String countryCode, String name, int flagResId) {
            this.countryCode = countryCode;
            this.name = name;
            this.flagResId = flagResId;
        }

        /**
         * Reads in the order writeToParcel writes, which is code, then name, then flag id.
         * Changing one order without the other would mix the fields up.
         */
        Country(Parcel parcel) {
            this(parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(countryCode);
            parcel.writeString(name);
            parcel.writeInt(flagResId);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Country)) {
                return false;
            }
            Country country = (Country) other;
            // Both fields count, because United States and Canada share "+1" and must not be
            // equal. flagResId is ignored.
            return countryCode.equals(country.countryCode) && name.equals(country.name);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal countries hash alike.
            return countryCode.hashCode() * 31 + name.hashCode();
        }
    }

    public static final Country defaultCountry = new Country("+1", "United States", -1);

    private CountryUtils() {
    }

    /**
     * Returns a new list, default country first.
     */
    public static ArrayList<Country> getCountries() {
        ArrayList<Country> countries = new ArrayList<Country>();
        // Added first, so index 0 always holds the defaultCountry instance itself.
        countries.add(defaultCountry);
        countries.add(new Country("+1", "Canada", -1));
        countries.add(new Country("+52", "Mexico", -1));
        countries.add(new Country("+44", "United Kingdom", -1));
        countries.add(new Country("+353", "Ireland", -1));
        countries.add(new Country("+33", "France", -1));
        countries.add(new Country("+49", "Germany", -1));
        countries.add(new Country("+34", "Spain", -1));
        countries.add(new Country("+39", "Italy", -1));
        countries.add(new Country("+91", "India", -1));
        countries.add(new Country("+86", "China", -1));
        countries.add(new Country("+81", "Japan", -1));
        countries.add(new Country("+63", "Philippines", -1));
        countries.add(new Country("+61", "Australia", -1));
        countries.add(new Country("+55", "Brazil", -1));
        return countries;
    }
}
