/*
 * Submits a transfer form. The event is tracked and the keyboard hidden on every click; only when
 * validateTransfer passes is the amount cleaned and host action 104 requested.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.utils.AppUtils;

final class TransferSubmitListener implements View.OnClickListener {

    public void onClick(View v) {
        AnalyticsTracker.trackEvent(AnalyticsEvent.MAKE_TRANSFER);
        InputMethodManager imm = (InputMethodManager) fragment.getHostSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.amountControl.getWindowToken(), 0);
        if (fragment.validateTransfer()) {
        	// Strips the currency symbol and grouping commas, then trims. With "$" as the symbol,
        	// "$1,250.00" becomes "1250.00".
        	fragment.amount = fragment.amountControl.getText().toString().replace(AppUtils.getCurrencySymbol(), "").replace(",","").trim();        

            fragment.requestHostAction(104);
        }
    }

    TransferSubmitListener(TransferFragment transferactivity) {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
