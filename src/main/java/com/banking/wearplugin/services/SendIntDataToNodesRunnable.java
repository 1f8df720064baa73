package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.s;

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
        p nodes =
                s.c.a(service.apiClient).a();
        Log.e("DIBSendMsgIntentService", "Number of Nodes/Watches connected: " +
                nodes.a().size());

        for (n node : nodes.a()) {
            Log.e("DIBSendMsgIntentService", "Sending Message to Node/Watch Name");
            Log.e("DIBSendMsgIntentService", "Sending data: " + code);
            s.b.a(service.apiClient,
                    node.a(), path, ByteUtils.toBytes(code)).a();
        }
    }
}
