// Stand-in for the device's Google Play services wearable API (not served for this build): puts
// a data item for the watches; the stand-in keeps it in memory by path (Wearable.DataApi).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface DataApi {
    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

    interface DataItemResult {
        Status getStatus();
    }
}
