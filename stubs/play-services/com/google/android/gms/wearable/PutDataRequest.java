// Stand-in for the device's Google Play services wearable API (not served for this build): a data
// item for the watches: a path and, from PutDataMapRequest, its DataMap.
package com.google.android.gms.wearable;

public class PutDataRequest {
    final String path;
    DataMap dataMap;

    private PutDataRequest(String path) {
        this.path = path;
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(path);
    }
}
