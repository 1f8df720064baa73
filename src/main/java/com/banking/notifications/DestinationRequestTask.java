/*
 * Runs one destination operation on a background thread. The first EventType passed to execute
 * decides how the Sender given at construction is cast and which response handler is built. Create
 * and update first serialize a single NotificationDestination into a DestinationXml document; if
 * serialization throws, the listener gets a PARSE_ERROR failure event and nothing is sent. Each
 * operation then goes through enqueueRequest, which builds a request on the shared queue for the
 * client's context, with a per-operation tag, the sender's headers and an optional XML body.
 */
package com.banking.notifications;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.banking.notifications.core.EventType;
import com.banking.notifications.core.RequestQueueProvider;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.core.Sender;
import com.banking.notifications.destination.DestinationXml;
import com.banking.notifications.destination.NotificationDestination;
import com.banking.notifications.destination.senders.CreateDestinationSender;
import com.banking.notifications.destination.senders.DeleteDestinationSender;
import com.banking.notifications.destination.senders.DestinationsRequest;
import com.banking.notifications.destination.senders.UpdateDestinationSender;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.events.NotificationFailureEvent;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;
import com.di.mobilesdk.network.ResponseCallback;

import java.util.Map;

public final class DestinationRequestTask extends AsyncTask<EventType, Void, Void> {
    final NotificationClient registry;
    /**
     * Must be the Sender subtype that matches the EventType later passed to execute; otherwise the
     * cast in executeAction throws ClassCastException.
     */
    private Sender request;

    @Override
    protected final Void doInBackground(EventType... types) {
        return executeAction(types);
    }

    public DestinationRequestTask(NotificationClient notificationClient, Sender sender) {
        super();
        this.registry = notificationClient;
        this.request = sender;
    }

    /**
     * Only types[0] is read. Extra types are ignored, and an EventType outside the four
     * destination cases falls through and sends nothing.
     */
    private Void executeAction(EventType... types) {
        switch (types[0]) {
            case GET_DESTINATIONS:
                DestinationsRequest destinationsSender = (DestinationsRequest) this.request;
                // A get carries no body, so an empty string is passed and enqueueRequest leaves
                // the body unset.
                enqueueRequest("NS_GET_DESTINATIONS", destinationsSender.request, destinationsSender.headers, "", new GetDestinationsRequest(this.registry, destinationsSender.trackingId, destinationsSender.listener));
                break;
            case CREATE_DESTINATION:
                CreateDestinationSender createDestinationSender = (CreateDestinationSender) this.request;
                String str = "";
                try {
                    DestinationXml destinationXml = new DestinationXml();
                    // The create request carries a single destination built from the sender's
                    // channel, address, name, format and status.
                    destinationXml.add(new NotificationDestination(createDestinationSender.channel, createDestinationSender.address, createDestinationSender.name, createDestinationSender.format, createDestinationSender.status));
                    str = DestinationXml.toXml(destinationXml);
                } catch (Exception e) {
                    createDestinationSender.listener.onErrorEvent(new NotificationFailureEvent(createDestinationSender.trackingId, EventType.CREATE_DESTINATION, ResponseErrorType.PARSE_ERROR, new ErrorTypeException(EventType.CREATE_DESTINATION, e)));
                    // Breaking here skips enqueueRequest, so a serialization failure never reaches
                    // the network.
                    break;
                }
                enqueueRequest("NS_CREATE_DESTINATION", createDestinationSender.request, createDestinationSender.headers, str, new CreateDestinationRequest(this.registry, createDestinationSender.trackingId, createDestinationSender.listener));
                break;
            case UPDATE_DESTINATION:
                UpdateDestinationSender updateDestinationSender = (UpdateDestinationSender) this.request;
                String str2 = "";
                try {
                    DestinationXml destinationXml = new DestinationXml();
                    // An update sends the sender's prepared destination object as it is, instead
                    // of building one from separate fields.
                    destinationXml.add(updateDestinationSender.destination);
                    str2 = DestinationXml.toXml(destinationXml);
                } catch (Exception e) {
                    updateDestinationSender.listener.onErrorEvent(new NotificationFailureEvent(updateDestinationSender.trackingId, EventType.UPDATE_DESTINATION, ResponseErrorType.PARSE_ERROR, new ErrorTypeException(EventType.UPDATE_DESTINATION, e)));
                    break;
                }
                enqueueRequest("NS_UPDATE_DESTIATION", updateDestinationSender.request, updateDestinationSender.headers, str2, new UpdateDestinationRequest(this.registry, updateDestinationSender.trackingId, updateDestinationSender.listener));
                break;
            case DELETE_DESTINATION:
                DeleteDestinationSender deleteDestinationSender = (DeleteDestinationSender) this.request;
                enqueueRequest("NS_DELETE_DESTINATION", deleteDestinationSender.request, deleteDestinationSender.headers, "", new DeleteDestinationRequest(this.registry, deleteDestinationSender.trackingId, deleteDestinationSender.destinationId, deleteDestinationSender.listener));
                break;
        }
        return null;
    }

    private void enqueueRequest(String str, RequestConfig requestConfig, Map<String, String> map, String str2, ResponseCallback<String> responseCallback) {
        RequestBuilder requestBuilder = new RequestBuilder(requestConfig, RequestQueueProvider.getRequestQueue(this.registry.context));
        // Each operation gets its own tag string, for example NS_DELETE_DESTINATION for a delete.
        requestBuilder.defaultTag = str;
        requestBuilder.headers = map;
        requestBuilder.contentType = "application/xml; charset=UTF-8";
        // These settings are the same for all four operations; only the tag, the headers and the
        // body differ from call to call.
        requestBuilder.maxRetries = 0;
        requestBuilder.timeoutMs = 10000;
        requestBuilder.shouldCache = false;
        // TextUtils.isEmpty is true for null or "", so get and delete, which pass "", never set a
        // body.
        if (!TextUtils.isEmpty(str2)) {
            requestBuilder.body = str2;
        }
        requestBuilder.send(responseCallback);
    }
}
