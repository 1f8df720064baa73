/*
 * Dialog click handler that ignores which button was pressed and asks the shared ProgressDialogs
 * controller, if one is attached, to clear its pending dialog. It reports no result.
 */
package com.banking.utils;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    final ProgressDialogs progressDialogs;

    public CloseDialogListener(ProgressDialogs progressDialogs) {
        this.progressDialogs = progressDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (progressDialogs.controller != null) {
            progressDialogs.controller.clearPendingDialog();
        }
    }
}
