package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.model.TransactionItem;

/**
 * Result of a transactions request made for one quick-balance row.
 */
public interface TransactionListCallback {
    void onTransactionsLoaded(ArrayList<TransactionItem> transactions);

    void onError(ErrorType error);
}
