/*
 * Lets Android rebuild CountryUtils.Country objects from a Parcel through Country's parcel
 * constructor and allocate Country arrays of a requested size.
 */
package com.banking.utils;

import android.os.Parcel;

  final class CountryParcelCreator implements
      android.os.Parcelable.Creator<CountryUtils.Country> {
    @Override
    public final CountryUtils.Country createFromParcel(Parcel parcel) {
      return new CountryUtils.Country(parcel);
    }

    @Override
    public final CountryUtils.Country[] newArray(int size) {
      return new CountryUtils.Country[size];
    }

    CountryParcelCreator() {
    }
  }
