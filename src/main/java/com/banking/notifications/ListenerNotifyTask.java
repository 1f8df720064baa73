package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.notifications.events.NotificationErrorEvent;

final class ListenerNotifyTask extends AsyncTask<NotificationErrorEvent, Object, Void> {

    /** The owner object reference */
    final NotificationService owner;
    private final int         requestId;

    /**
     * requestId holds whatever number the caller passes. notifyListenerError passes the tracked
     * count.
     */
    ListenerNotifyTask(final NotificationService instance, final int requestId) {
        this.owner = instance;
        this.requestId = requestId;
    }

    @Override
    protected final Void doInBackground(final NotificationErrorEvent... params) {
        return notifyListener(params);
    }

    /**
     * Notifies listener if set
     * @param params Only 1 normally, the event arg
     * @return Always null
     */
    private Void notifyListener(final NotificationErrorEvent... params) {

        // get error event
        final NotificationErrorEvent event = params[0];

        // invoke callback if attached
        synchronized (this.owner.lock) {
            // Checked and called under the owner lock, so clearListener cannot null the listener
            // between the check and the call.
            if (null != this.owner.listener) {
                this.owner.listener.onError(event);
            }
        }

        return null;
    }
}
