// Stand-in for the device's Google Play services wearable API (not served for this build): the
// service that receives messages and peers from watches; with no watch service on this device
// nothing binds to it, and the methods are the points a subclass overrides.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onPeerConnected(Node peer) {
    }
}
