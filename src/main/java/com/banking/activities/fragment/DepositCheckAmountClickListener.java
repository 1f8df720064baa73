/*
 * Dialog-button handler that clears the pending dialog and puts the second entry of amountChoices
 * into the amount field. It then sends the front image with that same amount and calls
 * resetNeedsReset.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.controller.ImageCacheController;

final class DepositCheckAmountClickListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckAmountClickListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        fragment.clearPendingDialog();
        // Index 1 is the second entry, so amountChoices must hold at least two entries or get
        // throws.
        fragment.amountInput.setAmount(DepositCheckFragment.amountChoices.get(1));
        DepositCheckFragment.sendFrontCheck(fragment, DepositCheckFragment.amountChoices.get(1));
        ImageCacheController.resetNeedsReset();
    }
}
