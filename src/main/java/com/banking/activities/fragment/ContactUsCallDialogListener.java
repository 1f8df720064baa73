package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.banking.analytics.AnalyticsEvent2;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;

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
        // directly, which requires the CALL_PHONE permission.
        if (phoneNumber != null && phoneNumber.trim().length() > 0) {

            fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
            AnalyticsTracker.trackEvent(AnalyticsEvent2.CALL);
        }
    }
}
