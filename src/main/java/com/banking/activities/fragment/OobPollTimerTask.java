package com.banking.activities.fragment;

import java.util.TimerTask;

final class OobPollTimerTask extends TimerTask {

    final OOBPollingFragment fragment;

    OobPollTimerTask(final OOBPollingFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void run() {
        // Runs on the Timer's thread. It clears the dialog before cancelling the poll timer.
        fragment.clearPendingDialog();
        OOBPollingFragment.cancelPollTimer(fragment);
    }
}
