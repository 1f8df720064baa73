// Stand-in for the device's Google Play services wearable API (not served for this build): lists
// the connected watches, which the stand-in keeps in memory (Wearable.NodeApi).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.List;

public interface NodeApi {
    PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client);

    interface GetConnectedNodesResult {
        List<Node> getNodes();
    }
}
