/*
 * Handler that applies a fixed camera update to the map when a message arrives, moving without
 * animation.
 */
package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

final class LocationMapReadyHandler extends Handler {
    final com.google.android.gms.maps.CameraUpdate cameraUpdate;
    final LocationFragment fragment;

    LocationMapReadyHandler(LocationFragment locationFragment, com.google.android.gms.maps.CameraUpdate update) {
        this.fragment = locationFragment;
        this.cameraUpdate = update;
    }

    @Override
    public final void handleMessage(Message message) {
        // If the map is still null when the message arrives, the update is skipped and not
        // retried.
        if (this.fragment.googleMap != null) {
            this.fragment.googleMap.moveCamera(this.cameraUpdate);
        }
    }
}
