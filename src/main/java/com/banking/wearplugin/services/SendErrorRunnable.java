package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.s;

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
        p connectedNodes =
                s.c.a(service.apiClient).a();
        for (n node : connectedNodes.a()) {
            Log.e("DIBSendMsgIntentService", "Sending Message to Node Name: " + node.a());
            s.b.a(service.apiClient,
                    node.a(), "/sendError", ByteUtils.toBytes(code)).a();
        }
    }
}
