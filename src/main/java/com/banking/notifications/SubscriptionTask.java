/*
 * Runs one notification-service HTTP call on a background thread. The execute argument names the
 * operation, and executeRequest casts the stored Sender to the matching request model and builds
 * an XML body where one is needed. It then hands the request's config, headers and body to
 * sendRequest, together with a response handler made from the request's tracking id and listener.
 * Those handlers parse the reply and remove the tracking id from the TaskManager's runningTasks.
 * That is the map in which NotificationService.requestMessages stores this task before executing
 * it, and TaskManager.cancelAll cancels whatever is still there.
 */
package com.banking.notifications;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.banking.notifications.core.EventType;
import com.banking.notifications.core.RequestQueueProvider;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.core.Sender;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.events.NotificationFailureEvent;
import com.banking.notifications.model.Subscription;
import com.banking.notifications.model.requests.AddSubscriptionRequest;
import com.banking.notifications.model.requests.GetEventTypesRequest;
import com.banking.notifications.model.requests.GetSubscriptionRequest;
import com.banking.notifications.model.requests.MessageHistoryRequest;
import com.banking.notifications.model.requests.OptionalAddSubscriptionRequest;
import com.banking.notifications.model.requests.SubscriptionsRequest;
import com.banking.notifications.model.requests.UnsubscribeRequestParams;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;
import com.di.mobilesdk.network.ResponseCallback;

import java.util.Map;

/**
 * Notification request handler.
 *
 */
public final class SubscriptionTask extends AsyncTask<EventType, Void, Void> {

    /** The handler */
    final TaskManager manager;
    /**
     * The Sender must be the model class that matches the EventType later passed to execute, for
     * example a MessageHistoryRequest for GET_MESSAGES. A mismatch fails with ClassCastException
     * inside executeRequest.
     */
    private final Sender              request;

    /**
     * Constructor
     * @param manager
     * @param request
     */
    public SubscriptionTask(final TaskManager manager, final Sender request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    protected final Void doInBackground(final EventType... params) {
        // Only the first EventType is used, and any further arguments are ignored.
        return executeRequest(params);
    }

    /**
     * Makes the HTTP call to the REST api for the given request type,
     * passing in the XML payload where one is needed.
     */
    private Void executeRequest(final EventType... params) {

        //get type and cast to corresponding data model
        final EventType type = params[0];

        // Switching on a null EventType throws NullPointerException, so execute must be given a
        // non-null type.
        switch (type) {

            //--------------------------------------------------------------
            // Subscribe a contact
            //--------------------------------------------------------------
            case SUBSCRIBE:
                final AddSubscriptionRequest subscriptionRequest = (AddSubscriptionRequest) request;
                String xmlPayload = null;

                // create payload
                try {
                    // Only SUBSCRIBE and UPDATE_SUBSCRIPTION send a body. Both serialize the
                    // subscription with Subscription.toXml, and any exception from it counts as a
                    // PARSE_ERROR.
                    xmlPayload = Subscription.toXml(subscriptionRequest.subscription);
                }
                catch (final Exception exception) {

                    // invoke callback
                    subscriptionRequest.listener.onErrorEvent(new NotificationFailureEvent(
                            subscriptionRequest.trackingId, EventType.SUBSCRIBE,
                            ResponseErrorType.PARSE_ERROR, new ErrorTypeException(
                                    EventType.SUBSCRIBE, exception)));
                    // This break skips sendRequest, so for a serialization failure the listener
                    // hears only this PARSE_ERROR failure event, and no response handler is
                    // created for this tracking id.
                    break;
                }

                // The name string becomes the builder's defaultTag. The SubscribeRequest handler
                // receives the same tracking id and listener that the request model carries.
                sendRequest("MAIS_SUBSCRIBE", subscriptionRequest.request,
                        subscriptionRequest.headers, xmlPayload, new SubscribeRequest(this.manager,
                                subscriptionRequest.trackingId, subscriptionRequest.listener));
                break;

            //--------------------------------------------------------------
            // Get All Subscriptions
            //--------------------------------------------------------------
            case GET_SUBSCRIPTIONS:
                final SubscriptionsRequest subscriptionsListRequest = (SubscriptionsRequest) request;

                // The empty string body makes sendRequest leave rb.body unset for this lookup.
                sendRequest("MAIS_GET_SUBSCRIPTIONS", subscriptionsListRequest.request,
                        subscriptionsListRequest.headers, "", new SubscriptionsListRequest(
                                this.manager, subscriptionsListRequest.trackingId,
                                subscriptionsListRequest.listener));
                break;

            //--------------------------------------------------------------
            // Get Subscription
            //--------------------------------------------------------------
            case GET_SUBSCRIPTION:
                final GetSubscriptionRequest getSubscriptionRequest = (GetSubscriptionRequest) request;

                // SubscriptionRequest reports a 204 as success with a null subscription, unlike
                // the list handler above.
                sendRequest("MAIS_GET_SUBSCRIPTION", getSubscriptionRequest.request,
                        getSubscriptionRequest.headers, "", new SubscriptionRequest(this.manager,
                                getSubscriptionRequest.trackingId, getSubscriptionRequest.listener));
                break;

            //--------------------------------------------------------------
            // Unsubscribe contact from event
            //--------------------------------------------------------------
            case UNSUBSCRIBE:
                final UnsubscribeRequestParams unubscribeRequest = (UnsubscribeRequestParams) request;

                // UnsubscribeRequest is given the subscription id and info so that its success
                // event can echo them back. It reads no body from the reply.
                sendRequest("MAIS_UNSUBSCRIBE", unubscribeRequest.request,
                        unubscribeRequest.headers, "", new UnsubscribeRequest(this.manager,
                                unubscribeRequest.trackingId, unubscribeRequest.listener,
                                unubscribeRequest.subscriptionId, unubscribeRequest.subscriptionInfo));
                break;

            //--------------------------------------------------------------
            // Update Subscription
            //--------------------------------------------------------------
            case UPDATE_SUBSCRIPTION:
                final OptionalAddSubscriptionRequest updateSubscriptionRequest = (OptionalAddSubscriptionRequest) request;
                String subscriptionPayload = null;

                // create payload
                try {
                    // The update path serializes the subscription exactly as SUBSCRIBE does, but
                    // failures are tagged UPDATE_SUBSCRIPTION.
                    subscriptionPayload = Subscription.toXml(updateSubscriptionRequest.subscription);
                }
                catch (final Exception exception) {

                    // invoke callback
                    updateSubscriptionRequest.listener.onErrorEvent(new NotificationFailureEvent(
                            updateSubscriptionRequest.trackingId, EventType.UPDATE_SUBSCRIPTION,
                            ResponseErrorType.PARSE_ERROR, new ErrorTypeException(
                                    EventType.UPDATE_SUBSCRIPTION, exception)));
                    // As with SUBSCRIBE, a serialization failure ends here without sending any
                    // request.
                    break;
                }

                sendRequest("MAIS_UPDATE_SUBSCRIPTION", updateSubscriptionRequest.request,
                        updateSubscriptionRequest.headers, subscriptionPayload,
                        new UpdateSubscriptionRequest(this.manager,
                                updateSubscriptionRequest.trackingId, updateSubscriptionRequest.listener));
                break;

            //--------------------------------------------------------------
            // Get Event Types
            //--------------------------------------------------------------
            case GET_EVENT_TYPES:
                final GetEventTypesRequest eventTypesRequest = (GetEventTypesRequest) request;

                // Event types are fetched with no body, and EventTypesRequest parses the reply
                // into MessageEventTypes.
                sendRequest("MAIS_GET_EVENT_TYPES", eventTypesRequest.request,
                        eventTypesRequest.headers, "", new EventTypesRequest(this.manager,
                                eventTypesRequest.trackingId, eventTypesRequest.listener));
                break;

            //--------------------------------------------------------------
            // Get Messages
            //--------------------------------------------------------------
            case GET_MESSAGES:
                final MessageHistoryRequest getMessagesRequest = (MessageHistoryRequest) request;

                // This is the path taken by NotificationService.requestMessages.
                // GetMessagesRequest turns a 204 into an empty result rather than an error.
                sendRequest("MAIS_GET_MESSAGES", getMessagesRequest.request,
                        getMessagesRequest.headers, "", new GetMessagesRequest(this.manager,
                                getMessagesRequest.trackingId, getMessagesRequest.listener));
                break;

            // Any other EventType sends nothing and reports nothing to any listener.
            default:
                break;
        }

        return null;
    }

    /**
     * Builds the actual HTTP call.
     * 
     * @param name
     * @param config
     * @param headers
     * @param payload
     * @param responseCallback
     * 
     */
    private void sendRequest(final String name, final RequestConfig config,
            final Map<String, String> headers, final String payload,
            final ResponseCallback<String> responseCallback) {

        // Each call gets a new RequestBuilder bound to the request queue that RequestQueueProvider
        // supplies for the manager's context.
        final RequestBuilder rb =
                new RequestBuilder(config, RequestQueueProvider.getRequestQueue(this.manager.context));

        // setup
        rb.defaultTag = name;
        rb.headers = headers;
        // The XML content type is set for every call, including the lookups that carry no body.
        rb.contentType = "application/xml; charset=UTF-8";
        // maxRetries, timeoutMs and shouldCache are fixed here for every operation. No caller can
        // change them per request.
        rb.maxRetries = 0;
        rb.timeoutMs = 10000;
        rb.shouldCache = false;

        // TextUtils.isEmpty is true for both null and "", so the lookup cases that pass "" send no
        // body at all.
        if (!TextUtils.isEmpty(payload)) {
            rb.body = payload;
        }

        // make the call
        rb.send(responseCallback);
    }
}
