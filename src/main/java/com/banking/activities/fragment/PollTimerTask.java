/*
 * Timer task for MFAPollStatusFragment that, when it fires on the Timer's thread, clears the
 * pending dialog and then cancels the poll timer.
 */
package com.banking.activities.fragment;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {

    final MFAPollStatusFragment fragment;

    PollTimerTask(final MFAPollStatusFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void run() {
        fragment.clearPendingDialog();
        MFAPollStatusFragment.cancelPollTimer();
    }
}
