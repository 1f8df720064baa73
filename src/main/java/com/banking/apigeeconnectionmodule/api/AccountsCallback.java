package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/**
 * Result of an accounts request made for the watch: the visible accounts under "balanceDataMap".
 */
public interface AccountsCallback {
    void onAccountsReceived(DataMap dataMap);

    void onAccountsError(ErrorType error);
}
