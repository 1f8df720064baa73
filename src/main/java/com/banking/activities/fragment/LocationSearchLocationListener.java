/*
 * Click handler that zooms the map out by one step with an animation and records the camera's zoom
 * in zoomLevel; googleMap must already be set.
 */
package com.banking.activities.fragment;

import android.view.View;

final class LocationSearchLocationListener implements View.OnClickListener {
    final LocationFragment fragment;

    LocationSearchLocationListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.zoomOut();
        this.fragment.googleMap.animateCamera(cameraUpdate);
        this.fragment.zoomLevel = this.fragment.googleMap.getCameraPosition().zoom;
    }
}
