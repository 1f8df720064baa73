/*
 * Click handler that asks the MFA security info tab to dismiss its screen; the clicked view is not
 * used.
 */
package com.banking.tab.fragment;

import android.view.View;

final class SecurityInfoClickListener implements View.OnClickListener {

    final MFASecurityInfoFragmentTab tab;

    SecurityInfoClickListener(MFASecurityInfoFragmentTab multiTabViewPager) {
        this.tab = multiTabViewPager;
    }

    @Override
    public final void onClick(View v) {

        tab.dismissScreen();
    }

}
