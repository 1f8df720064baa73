/*
 * Dialog button handler for MFAPollStatusFragment that only clears the pending dialog; unlike the
 * retry handler it sends nothing again.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class PollDismissClickListener implements DialogInterface.OnClickListener {

    final MFAPollStatusFragment fragment;

    PollDismissClickListener(final MFAPollStatusFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.clearPendingDialog();
    }
}
