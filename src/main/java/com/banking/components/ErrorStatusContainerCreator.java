/*
 * Rebuilds ErrorStatusContainer objects from a Parcel and allocates arrays of them, as Android's
 * Parcelable unmarshalling requires.
 */
package com.banking.components;

import android.os.Parcel;
import android.os.Parcelable;

final class ErrorStatusContainerCreator implements Parcelable.Creator {

    ErrorStatusContainerCreator() {
    }

    @Override
    public ErrorStatusContainer createFromParcel(Parcel parcel) {
        return new ErrorStatusContainer(parcel);
    }

    @Override
    public ErrorStatusContainer[] newArray(int size) {
        return new ErrorStatusContainer[size];
    }
}
