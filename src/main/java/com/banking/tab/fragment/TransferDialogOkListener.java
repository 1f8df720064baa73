/*
 * Dialog button handler that re-enables the transfer tab's controls and then dismisses the dialog
 * that reported the click; the button index i is not read.
 */
package com.banking.tab.fragment;

import android.content.DialogInterface;

final class TransferDialogOkListener implements android.content.DialogInterface.OnClickListener {
	final TransferFragmentTab tab;
    
	TransferDialogOkListener( TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    public final void onClick( DialogInterface dialoginterface, int i ) {
    	tab.enableAll();
        dialoginterface.dismiss();
    }
}
