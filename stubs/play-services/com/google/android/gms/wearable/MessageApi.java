// Stand-in for the device's Google Play services wearable API (not served for this build): sends
// a message to a watch; the stand-in keeps it in memory (Wearable.MessageApi).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface MessageApi {
    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

    interface SendMessageResult {
    }
}
