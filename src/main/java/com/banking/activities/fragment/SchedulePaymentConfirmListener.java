package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Confirm selected option.
 */
final class SchedulePaymentConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentConfirmListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.clearPendingDialog();
        // The dialog is closed before the schedule is submitted.
        fragment.submitSchedule();
    }
}
