/*
 * Any click on the attached view calls the fragment's returnToRdcStart and ignores the clicked
 * view.
 */
package com.banking.activities.fragment;

import android.view.View;

final class CheckDepositConfirmClickListener implements View.OnClickListener {
    final CheckDepositConfirmationFragment fragment;

    CheckDepositConfirmClickListener(CheckDepositConfirmationFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        fragment.returnToRdcStart();
    }
}
