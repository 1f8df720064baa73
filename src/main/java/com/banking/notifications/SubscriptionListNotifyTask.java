package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.notifications.model.Message2;

import java.util.Collections;
import java.util.List;

/**
 * This class should manage SUBSCRIPTIONS callback
 * threading
 *
 */
final class SubscriptionListNotifyTask extends AsyncTask<Void, Object, Void> {

    /** The handler */
    final NotificationService owner;

    /**
     * Reads owner.messages without a null check, so it relies on the caller having checked
     * it first.
     */
    SubscriptionListNotifyTask(final NotificationService instance) {
        this.owner = instance;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        return fetchMessages();
    }

    /**
     * Passes the subscription list to the listener
     * @return Nothing.
     */
    private Void fetchMessages() {

        // list data and callback in background
        final List<Message2> list = this.owner.messages.messages;

        // A null messages list fires no callback.
        if (null != list) {

            // A read-only view, not a copy: later changes to the underlying list still show
            // through it.
            final List<Message2> messages = Collections.<Message2>unmodifiableList(list);

            // invoke callback if attached, synchronized
            synchronized (this.owner.lock) {
                // Checked and called under the owner lock, so clearListener cannot null the
                // listener between the check and the call.
                if (null != this.owner.listener) {
                    this.owner.listener.onMessagesLoaded(messages);
                }
            }
        }

        return null;
    }
}
