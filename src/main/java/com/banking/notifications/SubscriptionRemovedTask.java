package com.banking.notifications;

import android.os.AsyncTask;

/**
 * Passes the id of a deleted subscription to the manager's listener on the main thread.
 */
final class SubscriptionRemovedTask extends AsyncTask<String, Void, String> {

    final NotificationManager2 manager;

    SubscriptionRemovedTask(final NotificationManager2 manager) {
        this.manager = manager;
    }

    @Override
    protected final String doInBackground(final String... params) {
        return params[0];
    }

    @Override
    protected final void onPostExecute(final String subscriptionId) {
        synchronized (this.manager.lock) {
            if (null != this.manager.listener) {
                this.manager.listener.onSubscriptionDeleted(subscriptionId);
            }
        }
    }
}
