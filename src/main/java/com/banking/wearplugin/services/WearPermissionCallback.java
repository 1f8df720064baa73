/*
 * Continues the "/setPermission" flow once QuickBalanceManager reports the outcome of its token
 * request. It stores the permission flag for every status, then fetches the balance on status 0 or
 * sends code 1 on "/sendError" on status 1.
 */
package com.banking.wearplugin.services;

import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceListener;
import com.banking.utils.QuickBalanceManager;

final class WearPermissionCallback implements QuickBalanceListener {

    private final MobileMessageListenerService service;

    WearPermissionCallback(MobileMessageListenerService _service) {
        service = _service;
    }

    @Override
    public final void onAuthStateChanged(int status) {
        QuickBalanceManager.getInstance().updateRegDdSettings();
        // The flag is set before the status checks, so it is stored even for statuses other than 0
        // and 1, which trigger nothing else.
        PreferenceStore.putBoolean("isWearPermissionEnabled", true);

        if (status == 0) {
            AppUtils.checkLoggingEnabled();
            service.requestBalance();
        }

        if (status == 1) {
            AppUtils.checkLoggingEnabled();
            QuickBalanceManager.getInstance().updateRegDdSettings();
            service.sendCodeToPath("/sendError", 1);
        }
    }
}
