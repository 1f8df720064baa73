package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the amount row on every change and normalizes zero amounts.
 */
final class DepositCheckAmountWatcher implements TextWatcher {
    final DepositCheckFragment fragment;

    DepositCheckAmountWatcher(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
        // Unused
    }

    @Override
    public final void onTextChanged(CharSequence cs, int i, int i2, int i3) {
        fragment.updateAmountRowVisibility();
    }

    @Override
    public final void afterTextChanged(Editable et) {
        // An amount above the deposit maximum is rewritten to "0.00". Because setAmount edits the
        // field, this watcher runs again.
        if (DepositCheckFragment.checkAmountExceedsMax(fragment, et.toString())) {
            fragment.amountInput.setAmount("0.00");
        }
    }
}
