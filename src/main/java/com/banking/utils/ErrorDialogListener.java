/*
 * Dialog click handler that reports result code 103 to the attached ProgressDialogs controller and
 * then clears its pending dialog. With no controller attached, the click does nothing.
 */
package com.banking.utils;

import android.content.DialogInterface;

public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final ProgressDialogs progressDialogs;

    public ErrorDialogListener(ProgressDialogs progressDialogs) {
        this.progressDialogs = progressDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (progressDialogs.controller != null) {
            // The result goes first: clearPendingDialog detaches the controller.
            progressDialogs.controller.onDialogResult(103);
            progressDialogs.controller.clearPendingDialog();
        }
    }
}
