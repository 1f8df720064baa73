package com.banking.activities.fragment;

import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.ImageCacheController;

final class DepositCheckSubmitListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckSubmitListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when validation fails.
        if (DepositCheckFragment.validateDeposit(fragment)) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.RDC_DEPOSIT_CHECK);
            // When isClearOnFront is false, dialog 102 is shown and the front is sent with the
            // current amount; its reply then submits the deposit. Otherwise it is submitted now.
            if (!ImageCacheController.isClearOnFront()) {
                fragment.requestHostAction(102);
                DepositCheckFragment.sendFrontCheck(fragment, fragment.amountInput.getText().toString());
            }else {
                fragment.submitDepositCheck();
            }
        }
    }
}
