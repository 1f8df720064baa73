/*
 * Negative-button handler for the start-over dialog built in BaseActivityFragment.createDialog;
 * Cancel only clears the fragment's pending dialog, so the current flow carries on unchanged.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final BaseActivityFragment fragment;

    CancelClickListener(final BaseActivityFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {

        fragment.clearPendingDialog();
    }
}
