package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Do not cancel the payment if the user selects the negative option.
 */
final class ConfirmCancelNegativeListener implements DialogInterface.OnClickListener {
    final PaymentDetailFragment paymentDetailFragment;

    ConfirmCancelNegativeListener(PaymentDetailFragment paymentDetailFragment) {
        this.paymentDetailFragment = paymentDetailFragment;
    }

    /**
     * Only closes the dialog through the fragment, so the payment is left as it was.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.paymentDetailFragment.clearPendingDialog();
    }
}
