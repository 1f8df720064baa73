package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.s;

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
        p nodes =
                s.c.a(service.apiClient).a();
        Log.e("DIBMobMsgListenerServ", "Number of Nodes/Watches connected: "
                + nodes.a().size());

        for (n node : nodes.a()) {
            Log.e("DIBMobMsgListenerServ", "Sending Message to Node/Watch Name");
            Log.e("DIBMobMsgListenerServ", "Sending Message Message: " + message);
            s.b.a(service.apiClient,
                    node.a(), path, message.getBytes()).a();
        }
    }
}
