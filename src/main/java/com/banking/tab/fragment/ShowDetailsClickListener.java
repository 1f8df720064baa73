package com.banking.tab.fragment;

import android.view.View;

import com.ifs.banking.fiid1140.R;

final class ShowDetailsClickListener implements View.OnClickListener {

    final TransactionDetailsFragment fragment;

    ShowDetailsClickListener(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // Swaps the details tab for the additional-details panel and records that it is shown.
        fragment.findViewSafe(R.id.additional_details).setVisibility(View.VISIBLE);
        fragment.findViewSafe(R.id.details_tab).setVisibility(View.GONE);
        TransactionDetailsFragment.markDetailShown(fragment);

    }
}
