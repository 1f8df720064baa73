/*
 * Dialog button handler that re-enables the transfer tab's controls through enableAll and then
 * dismisses the dialog, whichever button was pressed.
 */
package com.banking.tab.fragment;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements
        DialogInterface.OnClickListener {

    final TransferFragmentTab tab;

    ConfirmDialogClickListener(TransferFragmentTab tab) {
        this.tab = tab;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        tab.enableAll();
        dialog.dismiss();
    }

}
