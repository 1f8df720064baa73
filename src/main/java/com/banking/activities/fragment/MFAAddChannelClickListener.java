/*
 * Click handler that collapses MFAAddChannelFragment's country-code list by calling
 * hideCountryCodeList on each tap.
 */
package com.banking.activities.fragment;

import android.view.View;

final class MFAAddChannelClickListener implements View.OnClickListener {

    final MFAAddChannelFragment fragment;

    MFAAddChannelClickListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.hideCountryCodeList();
    }
}
