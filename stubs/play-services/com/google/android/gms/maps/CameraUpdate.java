// Stand-in for the device's Google Play services maps (not served for this build): a change of
// the camera, made by CameraUpdateFactory: a new target and/or zoom, or a step in zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomStep;

    /** A null target or a NaN zoom keeps the camera's own. */
    CameraUpdate(LatLng target, float zoom, float zoomStep) {
        this.target = target;
        this.zoom = zoom;
        this.zoomStep = zoomStep;
    }

    CameraPosition applyTo(CameraPosition from) {
        return CameraPosition.fromLatLngZoom(target != null ? target : from.target,
                Float.isNaN(zoom) ? from.zoom + zoomStep : zoom);
    }
}
