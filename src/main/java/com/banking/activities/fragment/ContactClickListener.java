/*
 * Click handler for a location's contact number: it keeps the fragment and the number, and a click
 * hands a tel: URI to the dialer through that fragment.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the location's phone number shown on the detail screen.
 */
final class ContactClickListener implements View.OnClickListener {
    final LocationDetailFragment fragment;
    final String phoneNumber;

    ContactClickListener(LocationDetailFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        // The number is appended unchanged after tel:. ACTION_DIAL only opens the dialer with the
        // number filled in, so no call permission is needed.
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
