// Stand-in for the device's Google Play services maps (not served for this build): makes marker
// images, which the stand-in map never draws.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
