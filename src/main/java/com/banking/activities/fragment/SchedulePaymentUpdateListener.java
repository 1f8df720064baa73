package com.banking.activities.fragment;

import android.view.View;

/**
 * Show a dialog when clicked.
 */
final class SchedulePaymentUpdateListener implements View.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentUpdateListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click opens dialog 100 without checking the current state.
        fragment.requestHostAction(100);
    }
}
