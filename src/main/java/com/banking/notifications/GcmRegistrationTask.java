/*
 * Runs GCM token work off the main thread for a GcmClient. The first execute argument picks the
 * work: 0 registers, 1 unregisters, 2 re-registers and 3 only checks the stored token. It reads
 * and writes the client's token field and reports each outcome to owner.listener from inside
 * doInBackground, so listener callbacks run on the worker thread. An IOException from the network
 * calls is caught inside its branch and never escapes the task.
 */
package com.banking.notifications;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.banking.notifications.events.gcm.GcmRegisterErrorEvent;
import com.banking.notifications.events.gcm.GcmRegisterFailedEvent;
import com.banking.notifications.events.gcm.GcmRegisteredEvent;
import com.banking.notifications.events.gcm.GcmTokenSyncEvent;
import com.banking.notifications.events.gcm.GcmUnregisterEvent;
import com.banking.notifications.events.gcm.GcmUpdateEvent;
import com.banking.utils.AppUtils;

import java.io.IOException;

final class GcmRegistrationTask extends AsyncTask<Integer, Void, Void> {
    final GcmClient              owner;
    private String[]             senderIds;
    private int                  requestId;
    private String extraData;


    /**
     * This constructor leaves senderIds null, so any register call made by a task built this way
     * passes null sender ids to GcmClient.register.
     */
    GcmRegistrationTask(final GcmClient owner, final int requestId) {
        this.owner = owner;
        this.senderIds = null;
        this.requestId = requestId;
    }

    GcmRegistrationTask(final GcmClient owner, final int requestId, final String[] senderIds) {
        this.owner = owner;
        this.senderIds = senderIds;
        this.requestId = requestId;
    }

    public GcmRegistrationTask(GcmClient owner, int requestId, String[] senderIds, String extraData) {
        this.owner = owner;
        this.senderIds = senderIds;
        this.requestId = requestId;
        this.extraData = extraData;
    }

    /**
     * Only params[0] is read. An empty argument array fails with ArrayIndexOutOfBoundsException,
     * and a null Integer fails when it is unboxed to int.
     */
    @Override
    protected final Void doInBackground(Integer... params) {

        // the action to perform
        final int actionId = params[0];

        // Register
        if (0 == actionId) {

            // generate registration id
            if (TextUtils.isEmpty(owner.token)) {
                // Registration runs only when no token is stored yet. A task started while a token
                // is already present skips the network and goes straight to the validation below.
                try {
                    owner.token = GcmClient.register(this.owner, this.senderIds);

                } catch (IOException e) {
                    new StringBuilder("(Register) Failed to connect to GCM: ").append(e.getMessage());
                    AppUtils.checkLoggingEnabled();
                }
            }

            // If register threw, owner.token is still empty here, and this error event is the only
            // report of that failure.
            if (TextUtils.isEmpty(owner.token)) {
                AppUtils.checkLoggingEnabled();
                owner.listener.onErrorEvent(new GcmRegisterErrorEvent(requestId));
            }
            else {
                // A non-empty token must also pass isRegistrationIdValid before a registered event
                // carries it. Otherwise the same GcmRegisterErrorEvent as for an empty token is
                // sent.
                if (GcmClient.isRegistrationIdValid(owner.token)) {
                    owner.listener.onEvent(new GcmRegisteredEvent(requestId, owner.token));
                }
                else {
                    AppUtils.checkLoggingEnabled();
                    owner.listener.onErrorEvent(new GcmRegisterErrorEvent(requestId));
                }
            }
        }
        // Unregister
        else if (1 == actionId) {

            try {
                // If unregister throws, the catch below sends GcmRegisterFailedEvent and neither
                // event in this try block fires.
                GcmClient.unregister(this.owner);

                // The result depends only on isRegistrationIdValid of the empty string, not on
                // owner.token.
                if (GcmClient.isRegistrationIdValid("")) {
                    AppUtils.checkLoggingEnabled();
                    owner.listener.onEvent(new GcmUnregisterEvent(requestId));
                }
                else {
                    AppUtils.checkLoggingEnabled();
                    owner.listener.onErrorEvent(new GcmRegisterFailedEvent(requestId));
                }

            } catch (IOException e) {
                new StringBuilder("(Unregister) Failed to connect to GCM: ").append(e.getMessage());
                AppUtils.checkLoggingEnabled();
                owner.listener.onErrorEvent(new GcmRegisterFailedEvent(requestId));
            }
        }
        // re-register
        else if (2 == actionId) {

            // check if values changed then recreate id
            if (!GcmClient.hasSenderIds(owner.senderIds)) {
                // Unregister and register happen only when hasSenderIds rejects the owner's sender
                // ids. The new token is requested with this task's own senderIds, not the owner's.
                try {
                    GcmClient.unregister(this.owner);
                    // If either call throws, this assignment is skipped and owner.token keeps its
                    // earlier value. The check below can then still send GcmUpdateEvent carrying
                    // that earlier token.
                    owner.token = GcmClient.register(this.owner, this.senderIds);
                } catch (IOException e) {
                    new StringBuilder("(Re-register) Failed to connect to GCM: ").append(e.getMessage());
                    AppUtils.checkLoggingEnabled();
                }
            }

            if (TextUtils.isEmpty(owner.token)) {
                AppUtils.checkLoggingEnabled();
                owner.listener.onErrorEvent(new GcmRegisterErrorEvent(requestId));
            }
            else {
                owner.listener.onEvent(new GcmUpdateEvent(requestId, owner.token));
            }
        }
        // token
        else if (3 == actionId) {

            // Action 3 makes no network call. GcmTokenSyncEvent carries only the request id, not
            // the token itself.
            final String registrationId = owner.token;
            AppUtils.checkLoggingEnabled();

            if (GcmClient.isRegistrationIdValid(registrationId)) {
                owner.listener.onEvent(new GcmTokenSyncEvent(requestId));
            }
            else {
                AppUtils.checkLoggingEnabled();
                owner.listener.onErrorEvent(new GcmRegisterErrorEvent(requestId));
            }
        }

        // An action id outside 0 to 3 matches no branch and returns here without notifying the
        // listener.
        return null;
    }
}
