/*
 * Confirms a transfer from the dialog. The pending dialog is cleared first; submitTransfer then
 * gets true when overpaymentType is LOC_PAYDOWN or PAYOFF, and false for any other type, including
 * REGULAR.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

import com.banking.utils.TransferType;

/**
 * 
 * Confirm Listener
 */
final class TransferConfirmListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) 
    {
        /* Dismiss */
        fragment.clearPendingDialog();
        if (fragment.overpaymentType == TransferType.LOC_PAYDOWN || fragment.overpaymentType == TransferType.PAYOFF) 
        {
        	fragment.submitTransfer(true);
        } 
        else 
        {
        	fragment.submitTransfer(false);
        }
    }

    TransferConfirmListener(TransferFragment transferactivity) {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
