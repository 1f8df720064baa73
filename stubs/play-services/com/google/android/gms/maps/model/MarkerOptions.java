// Stand-in for the device's Google Play services maps (not served for this build): what a marker
// is made from; each setter returns the options.
package com.google.android.gms.maps.model;

/**
 * Only title, snippet and visibility reach this stub's Marker; position, icon, anchor and
 * draggable are kept but never read, while real maps draw with them.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean draggable;
    private boolean visible = true;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions snippet(String text) {
        snippet = text;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean value) {
        draggable = value;
        return this;
    }

    public MarkerOptions visible(boolean value) {
        visible = value;
        return this;
    }

    String getTitle() {
        return title;
    }

    String getSnippet() {
        return snippet;
    }

    boolean isVisible() {
        return visible;
    }
}
