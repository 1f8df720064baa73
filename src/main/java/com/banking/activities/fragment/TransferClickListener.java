/*
 * Click handler in AccountsHistoryFragment that tells the fragment it is navigating away and then
 * opens TransferActivity.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.TransferActivity;

final class TransferClickListener implements View.OnClickListener {

    final AccountsHistoryFragment fragment;

    TransferClickListener(final AccountsHistoryFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(final View view) {

        // Launch the transfer activity.
        fragment.onNavigateAway();
        // The activity is started from the fragment with a plain intent that carries no extras.
        fragment.startActivity(new Intent(fragment.context, TransferActivity.class));
    }
}
