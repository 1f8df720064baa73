/*
 * Click handler that closes the popup, cancels the current account selection and then requests
 * account details again, in that order.
 */
package com.banking.tab.fragment;

import android.view.View;

final class TransferResetClickListener implements View.OnClickListener {
	final TransferFragmentTab tab;

    TransferResetClickListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    public final void onClick(View view) {
    	tab.dismissPopup();
        tab.cancelSelection();
        tab.requestAccountDetails();
    }
}
