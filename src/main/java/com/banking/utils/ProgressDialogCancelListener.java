/*
 * Reports result code 103 to the progress dialog's controller on click, then clears its pending
 * dialog; with no controller the click does nothing.
 */
package com.banking.utils;

import android.content.DialogInterface;

public final class ProgressDialogCancelListener implements
    android.content.DialogInterface.OnClickListener {
  final ProgressDialogs progressDialog;

  public ProgressDialogCancelListener(ProgressDialogs dialog) {
    progressDialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (progressDialog.controller != null) {
      progressDialog.controller.onDialogResult(103);
      progressDialog.controller.clearPendingDialog();
    }
  }
}
