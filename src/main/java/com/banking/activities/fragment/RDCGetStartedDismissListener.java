package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog.
 */
final class RDCGetStartedDismissListener implements DialogInterface.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedDismissListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; no request is sent and no other dialog is shown.
        fragment.clearPendingDialog();

    }
}
