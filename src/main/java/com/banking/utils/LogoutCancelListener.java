/*
 * Dialog button handler that clears the pending dialog of the progressDialogs controller, and does
 * nothing when that controller is null.
 */
package com.banking.utils;

import android.content.DialogInterface;

public final class LogoutCancelListener implements DialogInterface.OnClickListener {
    final ProgressDialogs progressDialogs;

    public LogoutCancelListener(ProgressDialogs progressDialogs) {
        this.progressDialogs = progressDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // No keeps the session; only the confirmation is dismissed.
        if (progressDialogs.controller != null) {
            progressDialogs.controller.clearPendingDialog();
        }
    }
}
