package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Connect back to server to get access settings.
 */
final class RDCGetStartedAccessListener implements DialogInterface.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedAccessListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearPendingDialog();
        // The dialog is closed first, then the configured support number is called.
        RDCGetStartedFragment.callSupport(fragment);
    }
}
