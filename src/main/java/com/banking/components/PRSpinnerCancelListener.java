/*
 * Cancels the dialog when any of its buttons is clicked, whichever button index arrives.
 */
package com.banking.components;

import android.content.DialogInterface;

final class PRSpinnerCancelListener implements DialogInterface.OnClickListener {

	final PRSpinner spinner;
	
	PRSpinnerCancelListener(PRSpinner spinner) {
		this.spinner = spinner;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }

}
