// Stand-in for the device's Google Play services wearable API (not served for this build): a
// connected watch.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}
