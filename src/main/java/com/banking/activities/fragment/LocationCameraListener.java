/*
 * Camera-change handler that copies each new camera zoom into the fragment's zoomLevel, keeping it
 * in step with every camera move the map reports.
 */
package com.banking.activities.fragment;

import com.google.android.gms.maps.model.CameraPosition;

final class LocationCameraListener implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener {
    final LocationFragment fragment;

    LocationCameraListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        this.fragment.zoomLevel = cameraPosition.zoom;
    }
}
