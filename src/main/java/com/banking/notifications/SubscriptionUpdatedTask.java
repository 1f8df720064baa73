/*
 * Moves one subscription link through an AsyncTask so that the manager's listener receives it on
 * the main thread, with the listener read under the manager's lock.
 */
package com.banking.notifications;

import android.os.AsyncTask;

/**
 * Passes a updated subscription link to the manager's listener on the main thread.
 */
final class SubscriptionUpdatedTask extends AsyncTask<SubscriptionLink, Void, SubscriptionLink> {

    final NotificationManager2 manager;

    SubscriptionUpdatedTask(final NotificationManager2 manager) {
        this.manager = manager;
    }

    @Override
    protected final SubscriptionLink doInBackground(final SubscriptionLink... params) {
        // There is no background work, and execute must be given at least one link or this index
        // fails.
        return params[0];
    }

    @Override
    protected final void onPostExecute(final SubscriptionLink link) {
        synchronized (this.manager.lock) {
            // With no listener attached, the update is dropped.
            if (null != this.manager.listener) {
                this.manager.listener.onSubscriptionUpdated(link);
            }
        }
    }
}
