package com.banking.utils;

import android.content.DialogInterface;

/**
 * Dismisses a dialog when one of its buttons is clicked
 * 
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    /**
     * When the dialog is clicked the dialog is dismissed
     */
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button dismisses.
        dialog.dismiss();
    }
}
