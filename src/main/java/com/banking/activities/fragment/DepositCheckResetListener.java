/*
 * Click handler that resets the deposit form first and then clears the captured check images.
 */
package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckResetListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckResetListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.resetForm();
        this.fragment.clearImages();
    }
}
