/*
 * Click handler that re-enables the transfer tab's controls and submits the transfer. It passes
 * true only when the overpayment type is LOC_PAYDOWN or PAYOFF, and false for every other type.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.utils.TransferType;

final class TransferPayoffClickListener implements View.OnClickListener {
	final TransferFragmentTab tab;

    TransferPayoffClickListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    public final void onClick(View view) {
    	tab.enableAll();
        if ( tab.overpaymentType == TransferType.LOC_PAYDOWN || tab.overpaymentType == TransferType.PAYOFF )
        	tab.submitTransfer(true);
        else
            tab.submitTransfer(false);
    }
}
