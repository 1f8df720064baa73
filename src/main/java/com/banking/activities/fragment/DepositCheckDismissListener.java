/*
 * Dialog button handler whose only effect is to clear the deposit fragment's pending dialog; the
 * form and the images stay as they are.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DepositCheckDismissListener implements DialogInterface.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckDismissListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.clearPendingDialog();
    }
}
