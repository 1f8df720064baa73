/*
 * Retry handler for the history error message. On click it hides txt_error_info, switches the
 * fragment to its loading state and asks for more history again.
 */
package com.banking.tab.fragment;

import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class ErrorDismissClickListener implements
        View.OnClickListener {

    ErrorDismissClickListener(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final TransactionDetailsFragment fragment;

    @SuppressWarnings("synthetic-access")
    @Override
    public final void onClick(View v) {
        ((TextView) fragment.findViewSafe(R.id.txt_error_info))
        .setVisibility(View.GONE);
        // The same two steps, in the same order, that the scroll listener uses when the list end
        // comes into view.
        TransactionDetailsFragment.showLoadingState(fragment);
        fragment.requestMoreHistory();

    }

}
