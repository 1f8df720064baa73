// Stand-in for the device's Google Play services wearable API: the watch's side of the in-memory
// link, for a test or the start command to play a watch. A watch connects as a node (the phone's
// NodeApi lists it), says something to the phone as a MessageEvent (the device's wearable service
// hands it to the app's WearableListenerService), and reads the messages and data items that the
// phone sent to its watches. Disconnecting forgets those.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.List;

public final class ConnectedWatch implements Node {

    private final String id;
    private final String displayName;

    /** A watch that is connected to the phone from now on. */
    public ConnectedWatch(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
        Wearable.nodes.add(this);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /** What the watch sends to the phone on that path. */
    public MessageEvent say(String path, byte[] data) {
        return Wearable.message(path, data);
    }

    /** The messages the phone sent to its watches, oldest first. */
    public List<MessageEvent> messages() {
        synchronized (Wearable.messages) {
            return new ArrayList<MessageEvent>(Wearable.messages);
        }
    }

    /** The data item the phone last put on that path, or null. */
    public DataMap dataItem(String path) {
        return Wearable.dataItems.get(path);
    }

    /** The watch goes; with it what the phone sent. */
    public void disconnect() {
        Wearable.nodes.remove(this);
        Wearable.messages.clear();
        Wearable.dataItems.clear();
    }
}
