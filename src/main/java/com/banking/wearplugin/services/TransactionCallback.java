/*
 * Receives transaction-detail results for MobileMessageListenerService. The details go to the
 * watch as a data item on "/sendTransaction", pushed from a new thread. Errors are sent as the
 * ErrorType ordinal on "/sendError".
 */
package com.banking.wearplugin.services;

import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.api.TransactionDetailsCallback;
import com.banking.utils.AppUtils;
import com.google.android.gms.wearable.DataMap;

final class TransactionCallback implements TransactionDetailsCallback {

    private final MobileMessageListenerService service;

    TransactionCallback(MobileMessageListenerService _service) {
        service = _service;
    }

    @Override
    public final void onTransactionDetailsReceived(DataMap dataMap) {

        // A new thread is used because SendDataMapToNodesRunnable blocks on await() while it looks
        // up nodes and puts the item.
        Thread t = new Thread(
                new SendDataMapToNodesRunnable(service, dataMap, "/sendTransaction"));
        t.start();

        AppUtils.checkLoggingEnabled();
    }

    @Override
    public final void onError(ErrorType errorMessage) {
        new StringBuilder("GetTransactionMapCallback errorMessage..type:").append(errorMessage);
        // The ordinal is the code the watch receives, so the order of the ErrorType constants
        // matters.
        service.sendCodeToPath("/sendError", errorMessage.ordinal());
    }
}
