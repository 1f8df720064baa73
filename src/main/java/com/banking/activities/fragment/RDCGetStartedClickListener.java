package com.banking.activities.fragment;

import android.view.View;

/**
 * Show the dialog when clicked.
 */
final class RDCGetStartedClickListener implements View.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedClickListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click opens dialog 104; no state is checked before showing it.
        fragment.requestHostAction(104);
    }
}
