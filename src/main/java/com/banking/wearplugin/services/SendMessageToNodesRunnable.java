/*
 * Sends a string message on a given path to each connected node through the apiClient of
 * MobileMessageListenerService. onPeerConnected starts it on a new Thread with an empty message on
 * "/getPermission". The node lookup and each send block on await().
 */
package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

final class SendMessageToNodesRunnable implements Runnable {

    private final MobileMessageListenerService service;

    private final String message;

    private final String path;

    SendMessageToNodesRunnable(MobileMessageListenerService _service, String msg, String _path) {
        service = _service;
        message = msg;
        path = _path;
    }

    @Override
    public final void run() {
        NodeApi.GetConnectedNodesResult nodes =
                Wearable.NodeApi.getConnectedNodes(service.apiClient).await();
        Log.e("DIBMobMsgListenerServ", "Number of Nodes/Watches connected: "
                + nodes.getNodes().size());

        for (Node node : nodes.getNodes()) {
            Log.e("DIBMobMsgListenerServ", "Sending Message to Node/Watch Name");
            Log.e("DIBMobMsgListenerServ", "Sending Message Message: " + message);
            // The payload is the message's bytes in the platform default charset; the empty string
            // from onPeerConnected gives an empty payload.
            Wearable.MessageApi.sendMessage(service.apiClient,
                    node.getId(), path, message.getBytes()).await();
        }
    }
}
