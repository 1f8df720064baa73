/*
 * Clears the controller's pending dialog on click without reporting a result; with no controller
 * the click does nothing.
 */
package com.banking.utils;

import android.content.DialogInterface;

public final class ProgressDialogDismissListener implements
    android.content.DialogInterface.OnClickListener {

  final ProgressDialogs progressDialog;

  public ProgressDialogDismissListener(ProgressDialogs dialog) {
    progressDialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface anInterface, int i) {
    if (progressDialog.controller != null) {
      progressDialog.controller.clearPendingDialog();
    }
  }
}
