/*
 * Sends an integer error code on the fixed "/sendError" path to each connected node, using the
 * apiClient of SendWearMessageIntentService. That service calls run() directly on its worker
 * thread, so the blocking await() calls stay off the main thread.
 */
package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import di.com.commonmodule.util.ByteUtils;

/**
 * Sends a particular errorCode
 */
final class SendErrorRunnable implements Runnable {

    private final SendWearMessageIntentService service;

    private final int code;

    SendErrorRunnable(SendWearMessageIntentService _service,
                      int _code) {
        service = _service;
        code = _code;
    }

    @Override
    public final void run() {
        NodeApi.GetConnectedNodesResult connectedNodes =
                Wearable.NodeApi.getConnectedNodes(service.apiClient).await();
        for (Node node : connectedNodes.getNodes()) {
            Log.e("DIBSendMsgIntentService", "Sending Message to Node Name: " + node.getId());
            // Each send waits for completion before the next node is messaged, and with no nodes
            // nothing is sent.
            Wearable.MessageApi.sendMessage(service.apiClient,
                    node.getId(), "/sendError", ByteUtils.toBytes(code)).await();
        }
    }
}
