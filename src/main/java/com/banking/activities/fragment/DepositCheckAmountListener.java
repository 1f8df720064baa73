/*
 * Click handler that lets a deposit submit only when the typed amount is a positive number and
 * shows the enter-amount error for anything else.
 */
package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckAmountListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckAmountListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    @Override
    public final void onClick(View view) {
        float amount;
        // Parsing trims the text first, so " 12.50 " gives 12.5 and submits; "" or "abc" fall back
        // to 0, and they and "-3" show the error.
        try {
            amount = Float.parseFloat(this.fragment.amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0.0f;
        }
        if (amount > 0.0f) {
            this.fragment.submitDepositCheck();
        } else {
            DepositCheckFragment.showEnterAmountError(this.fragment);
        }
    }
}
