/*
 * The background step only builds a log text with the pending count and passes the event through
 * unchanged. The main-thread step checks and calls the listener under the manager's lock, so
 * nothing is sent when no listener is attached.
 */
package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.utils.AppUtils;

/**
 * Passes an error event to the manager's listener on the main thread.
 */
final class EventDispatchTask extends AsyncTask<NotificationErrorEvent, Void, NotificationErrorEvent> {

    final NotificationManager2 manager;
    /** Requests pending when the error was reported; only logged */
    private final int pendingCount;

    EventDispatchTask(final NotificationManager2 manager, final int pendingCount) {
        this.manager = manager;
        this.pendingCount = pendingCount;
    }

    @Override
    protected final NotificationErrorEvent doInBackground(final NotificationErrorEvent... params) {
        new StringBuilder("ERROR: ").append(params[0]).append(" pending: ").append(this.pendingCount);
        AppUtils.checkLoggingEnabled();
        // Only the first event is passed on; an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        return params[0];
    }

    @Override
    protected final void onPostExecute(final NotificationErrorEvent event) {
        synchronized (this.manager.lock) {
            if (null != this.manager.listener) {
                this.manager.listener.onError(event);
            }
        }
    }
}
