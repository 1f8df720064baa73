/*
 * Sends an integer code on a caller-chosen path to each connected node through the apiClient of
 * SendWearMessageIntentService, after converting it with ByteUtils.toBytes. That service's
 * sendCodeToPath runs it inline on the intent worker thread. Both the node lookup and each send
 * block until they finish.
 */
package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import di.com.commonmodule.util.ByteUtils;

/**
 * Sends the CODE/integer as data to the Nodes that are connected
 */
final class SendIntDataToNodesRunnable implements Runnable {

    private final SendWearMessageIntentService service;

    private final int code;

    private final String path;

    SendIntDataToNodesRunnable(SendWearMessageIntentService _service,
                               int _code, String _path) {
        service = _service;
        code = _code;
        path = _path;
    }

    @Override
    public final void run() {
        NodeApi.GetConnectedNodesResult nodes =
                Wearable.NodeApi.getConnectedNodes(service.apiClient).await();
        // With zero connected nodes, the count logged is 0 and the loop sends nothing.
        Log.e("DIBSendMsgIntentService", "Number of Nodes/Watches connected: " +
                nodes.getNodes().size());

        for (Node node : nodes.getNodes()) {
            Log.e("DIBSendMsgIntentService", "Sending Message to Node/Watch Name");
            Log.e("DIBSendMsgIntentService", "Sending data: " + code);
            // Each node receives the same bytes, and the loop waits for each send before starting
            // the next.
            Wearable.MessageApi.sendMessage(service.apiClient,
                    node.getId(), path, ByteUtils.toBytes(code)).await();
        }
    }
}
