package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/**
 * Result of a transactions request made for the watch: the transactions under "TransactionMap".
 */
public interface TransactionDetailsCallback {
    void onTransactionDetailsReceived(DataMap dataMap);

    void onError(ErrorType error);
}
