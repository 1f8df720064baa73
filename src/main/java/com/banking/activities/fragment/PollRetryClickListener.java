package com.banking.activities.fragment;

import android.content.DialogInterface;

final class PollRetryClickListener implements DialogInterface.OnClickListener {

    final MFAPollStatusFragment fragment;

    PollRetryClickListener(final MFAPollStatusFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog is cleared first, and only then is the code sent again.
        fragment.clearPendingDialog();
        MFAPollStatusFragment.sendAgain(fragment);
    }
}
