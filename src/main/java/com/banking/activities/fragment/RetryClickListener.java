/*
 * Positive-button handler for the legacy-user alert in BaseActivityFragment.mapErrorMessage; OK
 * only clears the pending dialog, leaving the user on the current screen.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

    final BaseActivityFragment fragment;

    RetryClickListener(final BaseActivityFragment parentFragment) {
        fragment = parentFragment;

    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {

        fragment.clearPendingDialog();
    }
}
