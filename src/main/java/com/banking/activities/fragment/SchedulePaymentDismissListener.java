package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Dismiss the calendar dialog.
 */
final class SchedulePaymentDismissListener implements View.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * The dialog to be cancelled.
     */
    final Dialog dialog;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     * @param dialog   The containing dialog.
     */
    SchedulePaymentDismissListener(SchedulePaymentFragment fragment, Dialog dialog) {

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog given at construction is dismissed, and the selected date is left
        // unchanged.
        dialog.dismiss();
    }
}
