package com.banking.activities.fragment;

import android.content.DialogInterface;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.utils.AppUtils;

final class ContactUsCallDialogListener implements DialogInterface.OnClickListener {
    final ContactUsFragment fragment;

    ContactUsCallDialogListener(ContactUsFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The dialog is dismissed first, so it closes even when no call is placed.
        fragment.clearPendingDialog();
        final String phoneNumber = FiConfigLookup
                .getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
        // A null or blank number places no call and records no CALL event. ACTION_CALL dials
        // directly, which requires the CALL_PHONE permission; without it the dialer opens.
        if (phoneNumber != null && phoneNumber.trim().length() > 0) {

            fragment.startActivity(AppUtils.createCallIntent(phoneNumber));
            AnalyticsTracker.trackEvent(AnalyticsEvent.CALL);
        }
    }
}
