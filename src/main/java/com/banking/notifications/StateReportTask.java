package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.utils.AppUtils;

/**
 * Reports the manager's state to its listener on the main thread: onReady when ready, otherwise
 * onUpdated.
 */
final class StateReportTask extends AsyncTask<Void, Void, Void> {

    final NotificationManager2 manager;
    private final boolean ready;
    private final int destinationCount;
    private final int subscriptionCount;
    private final boolean usingGcm;
    /** Requests pending when the report was made; only logged */
    private final int pendingCount;

    StateReportTask(final NotificationManager2 manager, final boolean ready, final int destinationCount,
            final int subscriptionCount, final boolean usingGcm, final int pendingCount) {
        this.manager = manager;
        this.ready = ready;
        this.destinationCount = destinationCount;
        this.subscriptionCount = subscriptionCount;
        this.usingGcm = usingGcm;
        this.pendingCount = pendingCount;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(final Void result) {
        new StringBuilder("State ready: ").append(this.ready).append(" pending: ").append(this.pendingCount);
        AppUtils.checkLoggingEnabled();

        // Checked and called under the manager lock, so removeListener cannot null the listener
        // between the check and the call.
        synchronized (this.manager.lock) {
            if (null != this.manager.listener) {
                if (this.ready) {
                    this.manager.listener.onReady(this.subscriptionCount, this.destinationCount, this.usingGcm);
                } else {
                    this.manager.listener.onUpdated(this.subscriptionCount, this.destinationCount, this.usingGcm);
                }
            }
        }
    }
}
