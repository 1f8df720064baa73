// Stand-in for the device's Google Play services wearable API (not served for this build): the
// entry points; connected watches, sent messages and data items are kept in memory (no watch is
// connected unless one is added to nodes).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the node, message and data calls from static in-memory collections; unlike Play services,
 * each ignores the client and returns an already finished result.
 */
public final class Wearable {
    public static final Api API = new Api();

    static final List<Node> nodes = Collections.synchronizedList(new ArrayList<Node>());
    static final List<MessageEvent> messages = Collections.synchronizedList(new ArrayList<MessageEvent>());
    static final Map<String, DataMap> dataItems = Collections.synchronizedMap(new HashMap<String, DataMap>());

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final List<Node> connected = new ArrayList<Node>(nodes);
            return done(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return connected;
                }
            });
        }
    };

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                String path, byte[] data) {
            // Unlike the real API, nodeId is ignored and the message is only recorded, even with
            // no node connected.
            messages.add(message(path, data));
            return done(new SendMessageResult() {
            });
        }
    };

    public static final DataApi DataApi = new DataApi() {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            dataItems.put(request.path, request.dataMap);
            return done(new DataItemResult() {
                @Override
                public Status getStatus() {
                    return new Status(0);
                }
            });
        }
    };

    private Wearable() {
    }

    static MessageEvent message(final String path, final byte[] data) {
        return new MessageEvent() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data;
            }
        };
    }

    private static <R> PendingResult<R> done(final R result) {
        return new PendingResult<R>() {
            @Override
            public R await() {
                return result;
            }
        };
    }
}
