package com.banking.activities.fragment;

import android.view.View;

/**
 * Validate the amount when clicked.
 */
final class SchedulePaymentClickListener implements View.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentClickListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click runs amount validation in the fragment; nothing is submitted from here.
        fragment.validateAmount();
    }
}
