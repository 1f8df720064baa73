package com.banking.activities.fragment;

import android.view.View;

final class LocationCenterOnMeListener implements View.OnClickListener {
    final LocationFragment fragment;

    LocationCenterOnMeListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    /**
     * googleMap must already be set. zoomLevel is refreshed from the map right after the camera
     * call.
     */
    @Override
    public final void onClick(View view) {
        com.google.android.gms.maps.a_2 cameraUpdate = com.google.android.gms.maps.b.a();
        this.fragment.googleMap.b(cameraUpdate);
        this.fragment.zoomLevel = this.fragment.googleMap.a().c_3;
    }
}
