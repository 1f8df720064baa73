/*
 * On click, clears the fragment's pending dialog and then shows its soft error dialog through the
 * static helper.
 */
package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckCancelListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckCancelListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        fragment.clearPendingDialog();
        DepositCheckFragment.showSoftErrorDialog(fragment);
    }
}
