/*
 * Link action that opens MFAInfoWebviewActivity through the tab's launchActivity. It passes the
 * stored privacy URL under the extra key "Privacy url".
 */
package com.banking.tab.fragment;

import android.content.Intent;

import com.banking.activities.MFAInfoWebviewActivity;

final class PrivacyLinkAction implements ClickAction {

    PrivacyLinkAction(MFAInformationFragmentTab tab, String string) {
        privacyUrl = string;
        this.tab = tab;
    }
    final String privacyUrl;
    final MFAInformationFragmentTab tab;
    @Override
    public final void onActivated() {

        Intent intent =
                new Intent(tab.context, MFAInfoWebviewActivity.class);
        // The receiving screen must read this exact key, including its space and capital letter.
        intent.putExtra("Privacy url", privacyUrl);
        tab.launchActivity(intent);

    }
}
