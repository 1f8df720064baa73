package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DepositCheckConfirmListener implements DialogInterface.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckConfirmListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    /**
     * Clears the pending dialog first, then opens the front image for review with the static
     * frontVerifyErrors.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.clearPendingDialog();
        DepositCheckFragment.reviewFrontImage(this.fragment, this.fragment.frontHasError, DepositCheckFragment.frontVerifyErrors);
    }
}
