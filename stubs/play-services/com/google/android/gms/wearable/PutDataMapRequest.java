// Stand-in for the device's Google Play services wearable API (not served for this build): builds
// a data item from a DataMap.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final PutDataRequest request;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(PutDataRequest request) {
        this.request = request;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(PutDataRequest.create(path));
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** The request gets a copy of the map as it is now. */
    public PutDataRequest asPutDataRequest() {
        request.dataMap = new DataMap();
        request.dataMap.putAll(dataMap);
        return request;
    }
}
