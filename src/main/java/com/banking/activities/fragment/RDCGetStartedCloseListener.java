package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog.
 */
final class RDCGetStartedCloseListener implements DialogInterface.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedCloseListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog, the same effect as the cancel and dismiss listeners.
        fragment.clearPendingDialog();
    }
}
