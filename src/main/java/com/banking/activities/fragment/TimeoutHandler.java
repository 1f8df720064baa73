package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

// Clears the pending dialog of the fragment that created it when a message arrives.

final class TimeoutHandler extends Handler {

    final BaseActivityFragment fragment;

    TimeoutHandler(final BaseActivityFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Message contents are ignored. Any message, including what 0 posted after login, clears
        // the dialog.
        fragment.clearPendingDialog();
    }
}
