package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Cancel Scheduled Payment.
 */
final class SchedulePaymentCancelListener implements DialogInterface.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentCancelListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Closes the dialog and nothing else; the schedule is not submitted.
        fragment.clearPendingDialog();
    }
}
