package com.banking.activities.fragment;

import android.view.View;

/**
 * Delegates to handleRetry.
 */
final class DepositCheckRetryListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckRetryListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        // Asks whether to cancel the deposit (dialog 207 of ImageCacheController).
        fragment.requestHostAction(207);
    }
}
