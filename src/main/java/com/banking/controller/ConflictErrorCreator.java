/*
 * Parcelable creator that rebuilds ConflictError objects from a Parcel and allocates typed arrays
 * of them, so conflicts can be stored in Bundles.
 */
package com.banking.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class ConflictErrorCreator implements Parcelable.Creator {
    ConflictErrorCreator() {
    }

    @Override
    public final P2PContactFragmentController.ConflictError createFromParcel(Parcel parcel) {
        return new P2PContactFragmentController.ConflictError(parcel);
    }

    @Override
    public final P2PContactFragmentController.ConflictError[] newArray(int i) {
        // Returns an array of i empty slots for the framework to fill.
        return new P2PContactFragmentController.ConflictError[i];
    }
}
