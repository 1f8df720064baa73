/*
 * Click handler that expands the account history details: it shows the additional-details view,
 * hides the details tab and sets the fragment's detailsShown flag to record that the details are
 * open.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.ifs.banking.fiid1140.R;

final class AccountsHistoryDetailsListener implements View.OnClickListener {
    final AccountsHistoryFragment fragment;

    AccountsHistoryDetailsListener(AccountsHistoryFragment accountsHistoryFragment) {
        this.fragment = accountsHistoryFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.findViewSafe(R.id.additional_details).setVisibility(View.VISIBLE);
        this.fragment.findViewSafe(R.id.details_tab).setVisibility(View.GONE);
        this.fragment.detailsShown = true;
    }
}
