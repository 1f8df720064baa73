/*
 * Dialog button handler for starting over: it clears the pending dialog, then the captured images,
 * without calling resetForm.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DepositCheckStartOverListener implements DialogInterface.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckStartOverListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.clearPendingDialog();
        this.fragment.clearImages();
    }
}
