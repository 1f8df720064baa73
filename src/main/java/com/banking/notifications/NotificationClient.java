/*
 * Holds the Android context used to obtain the request queue, plus a synchronized map of pending
 * DestinationRequestTask objects keyed by tracking id.
 */
package com.banking.notifications;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class NotificationClient {
    Context context;
    final Map<Integer, DestinationRequestTask> pendingTasks;

    NotificationClient(Context context) {
        this.context = context;
        this.pendingTasks = Collections.synchronizedMap(new HashMap<>());
    }
}
