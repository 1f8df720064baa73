/*
 * Opens the URL fixed at construction through an ACTION_VIEW intent when the view is clicked.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ContactUsLinkClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    final String url;

    ContactUsLinkClickListener(ContactUsFragment controller, String url) {
        this.fragment = controller;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty URL makes the click do nothing. A URL made only of spaces still goes to
        // Uri.parse.
        if (url != null && !url.equalsIgnoreCase("")) {
            Uri _url = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, _url);
            fragment.startActivity(browserIntent);
        }
    }
}
