/*
 * Pushes a DataMap into the Wearable data layer under a given path, once for each connected node.
 * Every step blocks on await(), so BalanceCallback and TransactionCallback start it on a new
 * Thread. It uses the apiClient of MobileMessageListenerService.
 */
package com.banking.wearplugin.services;

import android.util.Log;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

final class SendDataMapToNodesRunnable implements Runnable {

    private final MobileMessageListenerService service;

    private final DataMap dataMap;

    private final String path;

    SendDataMapToNodesRunnable(MobileMessageListenerService _service,
                               DataMap _dataMap, String _path) {
        service = _service;
        dataMap = _dataMap;
        path = _path;
    }

    @Override
    public final void run() {

        // Blocks until the list of connected nodes is known. With no nodes connected, the loop
        // below puts nothing.
        NodeApi.GetConnectedNodesResult connectedNodes =
                Wearable.NodeApi.getConnectedNodes(service.apiClient).await();

        for (Node node : connectedNodes.getNodes()) {
            Log.e("DIBMobMsgListenerServ", ": Sending data to Node Name: " + node.getId());
            if (null != dataMap) {

                // The request is built from the path alone, so each pass of the loop puts the same
                // data item again with the same contents. A null map puts nothing.
                PutDataMapRequest dataMapRequest = PutDataMapRequest.create(path);
                dataMapRequest.getDataMap().putAll(dataMap);
                PutDataRequest request = dataMapRequest.asPutDataRequest();

                DataApi.DataItemResult result = Wearable.DataApi
                        .putDataItem(service.apiClient, request).await();
                if (result.getStatus().isSuccess()) {
                    new StringBuilder("DataMap: ").append(dataMap).append(" sent to: ")
                            .append(node.getDisplayName());
                }
            }
        }
    }
}
