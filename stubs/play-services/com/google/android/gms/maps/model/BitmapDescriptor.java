// Stand-in for the device's Google Play services maps (not served for this build): a marker
// image; nothing is drawn, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
