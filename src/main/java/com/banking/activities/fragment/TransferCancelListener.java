/*
 * Dialog button listener for the transfer screen that only clears the fragment's pending dialog;
 * which button was pressed is not looked at.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class TransferCancelListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) 
    {
        /* Dismiss */
        fragment.clearPendingDialog();
    }

    TransferCancelListener(TransferFragment transferactivity) 
    {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
