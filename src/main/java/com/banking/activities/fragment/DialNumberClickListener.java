package com.banking.activities.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.banking.utils.AppUtils;

/**
 * Calls the institution's phone number shown on the MFA screens.
 */
final class DialNumberClickListener implements View.OnClickListener {
    final Fragment fragment;
    final String phoneNumber;

    DialNumberClickListener(Fragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Opens the dialer with the number, as the web pages' tel: links do; no permission is
            // needed for that.
            fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException e) {
            new StringBuilder("Call failed").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
        }
    }
}
