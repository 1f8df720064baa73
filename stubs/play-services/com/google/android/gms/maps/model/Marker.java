// Stand-in for the device's Google Play services maps (not served for this build): a marker kept
// by the stand-in GoogleMap, which draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> shownOn;
    private final String title;
    private final String snippet;
    private boolean visible;

    /** @param shownOn the markers of the map that shows this one */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.shownOn = shownOn;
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

    /** Takes the marker off its map. */
    public void remove() {
        shownOn.remove(this);
    }
}
