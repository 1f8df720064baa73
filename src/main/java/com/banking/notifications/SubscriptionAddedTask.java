/*
 * The background step returns the first link unchanged. The main-thread step checks and calls the
 * listener under the manager's lock.
 */
package com.banking.notifications;

import android.os.AsyncTask;

/**
 * Passes a created subscription link to the manager's listener on the main thread.
 */
final class SubscriptionAddedTask extends AsyncTask<SubscriptionLink, Void, SubscriptionLink> {

    final NotificationManager2 manager;

    SubscriptionAddedTask(final NotificationManager2 manager) {
        this.manager = manager;
    }

    @Override
    protected final SubscriptionLink doInBackground(final SubscriptionLink... params) {
        return params[0];
    }

    @Override
    protected final void onPostExecute(final SubscriptionLink link) {
        // Nothing is delivered when no listener is attached.
        synchronized (this.manager.lock) {
            if (null != this.manager.listener) {
                this.manager.listener.onSubscriptionCreated(link);
            }
        }
    }
}
