package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.b;
import com.google.android.gms.wearable.i;
import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.r;
import com.google.android.gms.wearable.s;

final class SendDataMapToNodesRunnable implements Runnable {

    private final MobileMessageListenerService service;

    private final i dataMap;

    private final String path;

    SendDataMapToNodesRunnable(MobileMessageListenerService _service,
                               i _dataMap, String _path) {
        service = _service;
        dataMap = _dataMap;
        path = _path;
    }

    @Override
    public final void run() {

        p connectedNodes =
                s.c.a(service.apiClient).a();

        for (n node : connectedNodes.a()) {
            Log.e("DIBMobMsgListenerServ", ": Sending data to Node Name: " + node.a());
            if (null != dataMap) {

                r dataMapRequest = new r(PutDataRequest.a(path));
                dataMapRequest.a.a(dataMap);
                PutDataRequest request = dataMapRequest.a();

                b result = s.a
                        .a(service.apiClient, request).a();
                if (result.b().a()) {
                    new StringBuilder("DataMap: ").append(dataMap).append(" sent to: ")
                            .append(node.b());
                }
            }
        }
    }
}
