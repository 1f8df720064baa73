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
            progressDialogs.controller.clearPendingDialog();
            progressDialogs.controller.onDialogResult(106);
        }
    }
}
