/*
 * Handles a pick in the transfer-type list: the chosen item becomes the tab's overpaymentType, the
 * tab redraws it, and then the dialog closes.
 */
package com.banking.tab.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.utils.TransferType;

final class AccountPickerItemClickListener implements AdapterView.OnItemClickListener {

    final TransferFragmentTab tab;
    final Dialog dialog;

    AccountPickerItemClickListener(TransferFragmentTab tab, Dialog dialog) {
        this.tab = tab;
        this.dialog = dialog;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The cast assumes the adapter holds only TransferType items; any other item throws
        // ClassCastException.
        tab.overpaymentType = (TransferType) adapter.getItemAtPosition(position);
        tab.showTransferType();
        dialog.dismiss();

    }
}
