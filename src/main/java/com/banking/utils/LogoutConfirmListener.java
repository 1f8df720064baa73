/*
 * Dialog click handler for confirming logout. It always records the LOGOUT_CONFIRMATION analytics
 * event. Then, only if a controller is attached, it reports result 101 and clears the pending
 * dialog.
 */
package com.banking.utils;

import android.content.DialogInterface;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final ProgressDialogs progressDialogs;

    public LogoutConfirmListener(ProgressDialogs progressDialogs) {
        this.progressDialogs = progressDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        AnalyticsTracker.trackEvent(AnalyticsEvent.LOGOUT_CONFIRMATION);
        if (progressDialogs.controller != null) {
            progressDialogs.controller.onDialogResult(101);
            progressDialogs.controller.clearPendingDialog();
        }
    }
}
