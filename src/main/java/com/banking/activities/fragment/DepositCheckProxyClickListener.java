/*
 * Redirects a click to the amount row by calling performClick, so the row's own click listener
 * runs as if the row were tapped.
 */
package com.banking.activities.fragment;

import android.view.View;

final class DepositCheckProxyClickListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckProxyClickListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        fragment.amountRow.performClick();
    }
}
