/*
 * View click handler that closes the dialog passed at construction whenever the view is clicked;
 * the clicked view itself is not read.
 */
package com.banking.tab.fragment;

import android.app.Dialog;
import android.view.View;

final class TransferDialogDismissListener implements View.OnClickListener {
	final Dialog dialog;
	final TransferFragmentTab tab;

    TransferDialogDismissListener(TransferFragmentTab transferfragmenttab, Dialog dialog) {
        super();
        tab = transferfragmenttab;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
