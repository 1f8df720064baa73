package com.banking.tab.fragment;

import android.view.View;

/**
 * Opens the transfer tab's overpayment selection dialog on any click; the clicked view is not
 * used.
 */
final class TransferTabClickListener implements View.OnClickListener {

    final TransferFragmentTab tab;

    TransferTabClickListener(TransferFragmentTab tab) {
       this.tab = tab;
    }
    @Override
    public final void onClick(View v) {
        tab.showOverpaymentSelectionDialog();
    }
}
