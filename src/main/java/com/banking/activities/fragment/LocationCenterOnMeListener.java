/*
 * Click handler that zooms the map in by one step with an animation and stores the camera's zoom
 * in the fragment's zoomLevel.
 */
package com.banking.activities.fragment;

import android.view.View;

final class LocationCenterOnMeListener implements View.OnClickListener {
    final LocationFragment fragment;

    LocationCenterOnMeListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.zoomIn();
        // googleMap must already be set when the button is clicked; there is no null check here.
        this.fragment.googleMap.animateCamera(cameraUpdate);
        this.fragment.zoomLevel = this.fragment.googleMap.getCameraPosition().zoom;
    }
}
