/*
 * Closes the dialog given at construction when its view is clicked. Nothing on the fragment is
 * changed.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

final class DepositCheckDialogDismissListener implements View.OnClickListener {
    final DepositCheckFragment fragment;
    final Dialog dialog;

    DepositCheckDialogDismissListener(DepositCheckFragment controller, Dialog dialog) {
        this.fragment = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
