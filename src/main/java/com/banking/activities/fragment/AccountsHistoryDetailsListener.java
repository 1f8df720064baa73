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
        // Shows the extra details (0 is VISIBLE), removes the tab (8 is GONE) and records
        // detailsShown.
        this.fragment.findViewSafe(R.id.additional_details).setVisibility(0);
        this.fragment.findViewSafe(R.id.details_tab).setVisibility(8);
        this.fragment.detailsShown = true;
    }
}
