// Stand-in for the device's Google Play services wearable API (not served for this build): a
// message from a watch, as WearableListenerService receives it.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();
}
