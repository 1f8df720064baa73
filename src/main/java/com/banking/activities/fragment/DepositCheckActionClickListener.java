/*
 * Forwards a click to the static DepositCheckFragment.onFrontRowClicked, passing the fragment
 * explicitly.
 */
package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckActionClickListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckActionClickListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        DepositCheckFragment.onFrontRowClicked(fragment);
    }
}
