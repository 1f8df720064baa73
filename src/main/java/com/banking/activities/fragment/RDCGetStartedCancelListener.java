package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog.
 */
final class RDCGetStartedCancelListener implements DialogInterface.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedCancelListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same effect as the dismiss and close listeners: the dialog closes and nothing else
        // happens.
        fragment.clearPendingDialog();
    }
}
