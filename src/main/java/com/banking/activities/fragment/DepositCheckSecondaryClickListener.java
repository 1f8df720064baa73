/*
 * Forwards a click to the static DepositCheckFragment.onBackRowClicked, passing the fragment, just
 * as the front-row handler does.
 */
package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckSecondaryClickListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckSecondaryClickListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        DepositCheckFragment.onBackRowClicked(fragment);
    }
}
