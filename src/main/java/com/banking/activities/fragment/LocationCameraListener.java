package com.banking.activities.fragment;

import com.google.android.gms.maps.model.CameraPosition;

final class LocationCameraListener implements com.google.android.gms.maps.g {
    final LocationFragment fragment;

    LocationCameraListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    /**
     * Runs on every camera change and overwrites zoomLevel from the new CameraPosition.
     */
    @Override
    public final void a(CameraPosition cameraPosition) {
        this.fragment.zoomLevel = cameraPosition.c_3;
    }
}
