/*
 * Dialog button handler that clears the controller's pending dialog, when there is one, and then
 * starts a call to the configured phone number. The DialogInterface passed in must be a Dialog,
 * because its context starts the activity.
 */
package com.banking.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;

public final class CallListener implements DialogInterface.OnClickListener {
    final ProgressDialogs progressDialogs;

    public CallListener(ProgressDialogs progressDialogs) {
        this.progressDialogs = progressDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (progressDialogs.controller != null) {
            progressDialogs.controller.clearPendingDialog();
        }
        String number = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class)
                .getPhone().getPhoneNumber();
        try {
            // ACTION_CALL dials the institution's number directly, like the other call buttons.
            ((Dialog) dialog).getContext().startActivity(AppUtils.createCallIntent(number));
        } catch (ActivityNotFoundException e) {
            // If no app can handle the call intent, the exception is swallowed and only the
            // logging check runs.
            AppUtils.checkLoggingEnabled();
        }
    }
}
