/*
 * Dialog button handler that first clears the payment detail fragment's pending dialog and then
 * calls cancelPayment on it.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Cancel the payment if the user selects the positive option.
 */
final class ConfirmCancelPositiveListener implements DialogInterface.OnClickListener {
    final PaymentDetailFragment paymentDetailFragment;

    ConfirmCancelPositiveListener(PaymentDetailFragment paymentDetailFragment) {
        this.paymentDetailFragment = paymentDetailFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pending dialog is cleared before the cancellation starts, so cancelPayment runs with
        // it already cleared.
        this.paymentDetailFragment.clearPendingDialog();
        this.paymentDetailFragment.cancelPayment();
    }
}
