package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Submit reviewed entries.
 */
final class SchedulePaymentSubmitListener implements DialogInterface.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentSubmitListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearPendingDialog();
        // The dialog is closed before the payment detail opens.
        fragment.onPendingRefresh();
    }
}
