/*
 * Receives the result of an accounts request started by MobileMessageListenerService and forwards
 * it to the watch. A successful DataMap gets two extra entries and is pushed as a data item on
 * "/sendBalance" from a new thread. An error is turned into its enum ordinal and sent as a message
 * on "/sendError".
 */
package com.banking.wearplugin.services;

import com.banking.apigeeconnectionmodule.api.AccountsCallback;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.google.android.gms.wearable.DataMap;

final class BalanceCallback implements AccountsCallback {

    private final MobileMessageListenerService service;

    BalanceCallback(MobileMessageListenerService _service) {
        service = _service;
    }

    @Override
    public final void onAccountsReceived(DataMap dataMap) {
        // Copies the stored reg_dd_text preference into the outgoing map under regDD, so the watch
        // receives it together with the account data.
        dataMap.putString("regDD",
                PreferenceStore.getString("reg_dd_text"));

        // transEnable reflects whether quick-balance transactions are enabled at the moment the
        // result arrives, not when the request was made.
        if (!QuickBalanceManager.getInstance().isQuickBalanceTransactionsEnabled()) {
            dataMap.putBoolean("transEnable", false);
        } else {
            dataMap.putBoolean("transEnable", true);
        }

        // SendDataMapToNodesRunnable blocks on await() calls, so it runs on its own thread instead
        // of the callback's thread.
        Thread t = new Thread(new SendDataMapToNodesRunnable(service, dataMap, "/sendBalance"));
        t.start();

        AppUtils.checkLoggingEnabled();
    }

    @Override
    public final void onAccountsError(ErrorType errorMessage) {
        new StringBuilder("GetBalanceRequestCallback errorMessage..type:").append(errorMessage);
        // The ErrorType ordinal is the code the watch receives, so reordering the ErrorType
        // constants changes what is sent.
        service.sendCodeToPath("/sendError",
                errorMessage.ordinal());
    }
}
