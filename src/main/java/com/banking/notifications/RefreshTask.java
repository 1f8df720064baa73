package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.notifications.model.MessageEventType;
import com.banking.notifications.model.MessageEventTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the loaded event types to the manager's listener on the main thread.
 */
final class RefreshTask extends AsyncTask<Void, Void, List<MessageEventType>> {

    final NotificationManager2 manager;

    RefreshTask(final NotificationManager2 manager) {
        this.manager = manager;
    }

    @Override
    protected final List<MessageEventType> doInBackground(final Void... params) {
        // A copy, so the listener never sees the store change under it.
        final MessageEventTypes eventTypes = this.manager.eventTypeStore;
        return (null != eventTypes) ? new ArrayList<MessageEventType>(eventTypes.eventTypes) : null;
    }

    @Override
    protected final void onPostExecute(final List<MessageEventType> eventTypes) {
        if (null != eventTypes) {
            synchronized (this.manager.lock) {
                if (null != this.manager.listener) {
                    this.manager.listener.onEventTypes(eventTypes);
                }
            }
        }
    }
}
