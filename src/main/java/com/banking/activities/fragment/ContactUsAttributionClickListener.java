/*
 * Starts DispAttributionActivity from the contact-us screen when the attached view is clicked. It
 * uses an explicit intent built on the fragment's activity and passes no extras.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.DispAttributionActivity;

final class ContactUsAttributionClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;

    ContactUsAttributionClickListener(ContactUsFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {

        Intent attributionIntent = new Intent(fragment.getActivity(), DispAttributionActivity.class);
        fragment.startActivity(attributionIntent);
    }
}
