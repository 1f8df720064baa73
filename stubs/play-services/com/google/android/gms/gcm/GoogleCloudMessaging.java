// Stand-in for the device's Google Play services cloud messaging (not served for this build):
// registration ids are made here, on the device; a message reaches the app as the
// "com.google.android.c2dm.intent.RECEIVE" broadcast with the message's extras (e.g. "payload"),
// which is what the app's receiver listens for, so delivering one means sending that broadcast.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The same id comes back until unregister(). */
    public synchronized String register(String... senderIds) throws IOException {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        return registrationId;
    }

    public synchronized void unregister() throws IOException {
        registrationId = null;
    }
}
