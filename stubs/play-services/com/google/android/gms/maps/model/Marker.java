// Stand-in for the device's Google Play services maps (not served for this build): a marker kept
// by the stand-in GoogleMap, which draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final String snippet;
    private boolean visible;

    public Marker(MarkerOptions options) {
        title = options.getTitle();
        snippet = options.getSnippet();
        visible = options.isVisible();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setVisible(boolean value) {
        visible = value;
    }
}
