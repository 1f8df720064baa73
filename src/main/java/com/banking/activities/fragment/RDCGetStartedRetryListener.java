package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog and show the next one.
 */
final class RDCGetStartedRetryListener implements DialogInterface.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedRetryListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearPendingDialog();
        // The current dialog is closed first, then dialog 115 is shown, in that order.
        fragment.requestHostAction(115);
    }
}
