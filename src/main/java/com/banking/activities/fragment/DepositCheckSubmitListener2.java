package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckSubmitListener2 implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckSubmitListener2(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    /**
     * Submits the deposit; no amount check is made here.
     */
    @Override
    public final void onClick(View view) {
        this.fragment.submitDepositCheck();
    }
}
