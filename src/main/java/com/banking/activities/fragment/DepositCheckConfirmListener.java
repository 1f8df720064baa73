package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DepositCheckConfirmListener implements DialogInterface.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckConfirmListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    /**
     * Clears the pending dialog first, then reports front-image errors using the static
     * frontVerifyErrors.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.clearPendingDialog();
        DepositCheckFragment.showCaptureErrors(this.fragment, this.fragment.frontHasError, DepositCheckFragment.frontVerifyErrors);
    }
}
