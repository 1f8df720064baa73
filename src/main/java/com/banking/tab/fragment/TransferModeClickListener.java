/*
 * Click handler that sets the transfer amount to the tab's payoff amount, re-enables the controls
 * and submits the transfer with false.
 */
package com.banking.tab.fragment;

import android.view.View;

final class TransferModeClickListener implements View.OnClickListener {
	final TransferFragmentTab tab;

    TransferModeClickListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    public final void onClick(View view) {
    	tab.amount = tab.payOffAmount;
        tab.enableAll();
        tab.submitTransfer(false);
    }
}
