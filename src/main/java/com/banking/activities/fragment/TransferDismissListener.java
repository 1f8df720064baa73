/*
 * Click listener whose only action is dismissing the dialog passed to its constructor; the clicked
 * view is ignored.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

final class TransferDismissListener implements View.OnClickListener {

    public void onClick(View v) {
        listDialog.dismiss();
    }

    TransferDismissListener(TransferFragment transferactivity, Dialog dialog) {
        super();
        fragment = transferactivity;
        listDialog = dialog;
    }

    final Dialog listDialog;
    final TransferFragment fragment;
}
