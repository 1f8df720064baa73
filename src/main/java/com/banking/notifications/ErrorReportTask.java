/*
 * Handles an error event off the main thread by removing its tracking id from the service's
 * tracked requests. It then passes the same event to the service's listener notification in
 * onPostExecute, which runs on the main thread.
 */
package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.utils.AppUtils;

final class ErrorReportTask extends AsyncTask {
    final NotificationService manager;

    private ErrorReportTask(NotificationService notificationService) {
        super();
        this.manager = notificationService;
    }

    ErrorReportTask(NotificationService notificationService, byte b) {
        this(notificationService);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Only the first element of the array is handled; EventDispatcher always executes this
        // task with a one-element NotificationErrorEvent array.
        NotificationErrorEvent e = ((NotificationErrorEvent[]) objects)[0];
        new StringBuilder("ERROR: ").append(e.toString());
        AppUtils.checkLoggingEnabled();
        NotificationService.removeTrackedRequest(this.manager, e.getTrackingId());
        return e;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        NotificationService.notifyListenerError(this.manager, (NotificationErrorEvent) obj);
    }
}
