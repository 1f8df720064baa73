package com.banking.activities.fragment;

import android.view.View;

import com.banking.analytics.AnalyticsEvent2;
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
        if (fragment.validateDepositCheck()) {
            AnalyticsTracker.trackEvent(AnalyticsEvent2.RDC_DEPOSIT_CHECK);
            // When isClearOnFront is false, dialog 102 is shown and the button is re-evaluated
            // with the current amount. Submission happens only when it is true.
            if (!ImageCacheController.isClearOnFront()) {
                fragment.requestHostAction(102);
                fragment.enableButton(fragment.amountInput.getText().toString());
            }else {
                fragment.submitDepositCheck();
            }
        }
    }
}
