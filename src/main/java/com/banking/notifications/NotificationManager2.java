/*
 * Keeps one push-notification client per process. It loads event types, delivery destinations and
 * subscriptions for the customer named in AppState, registers the device's GCM token as a push
 * destination, and lets callers link accounts to alerts. attach builds and initializes the shared
 * instance and adds the one listener; detach cancels queued destination and subscription tasks and
 * clears all stores. Every outgoing request goes through dispatchRequest, which tags it with a
 * tracking id that stays in pendingRequestIds until untrackRequest removes it. syncState drives a
 * small state machine keyed on the state field: while not ready it sends the next missing fetch,
 * GCM step or destination write. The public subscription methods accept calls only once nothing is
 * pending and the stores match the current token.
 */
package com.banking.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.banking.model.datacontainer.common.Account;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.banking.notifications.channel.Channel;
import com.banking.notifications.destination.DestinationXml;
import com.banking.notifications.destination.NotificationDestination;
import com.banking.notifications.destination.senders.CreateDestinationSender;
import com.banking.notifications.destination.senders.DeleteDestinationSender;
import com.banking.notifications.destination.senders.DestinationsRequest;
import com.banking.notifications.destination.senders.UpdateDestinationSender;
import com.banking.notifications.errors.ConfigurationException;
import com.banking.notifications.error.ErrorCode;
import com.banking.notifications.errors.ErrorException;
import com.banking.notifications.error.GcmException;
import com.banking.notifications.errors.SubscriptionException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.gcm.NoGooglePlayServiceEvent;
import com.banking.notifications.senders.RegisterGcmSender;
import com.banking.notifications.senders.TokenSyncGcmSender;
import com.banking.notifications.senders.UpdateGcmSender;
import com.banking.notifications.model.KeyValueEntry;
import com.banking.notifications.model.MessageEventTypes;
import com.banking.notifications.model.NotificationType;
import com.banking.notifications.model.Subscription;
import com.banking.notifications.model.SubscriptionAction;
import com.banking.notifications.model.SubscriptionError;
import com.banking.notifications.model.Subscriptions;
import com.banking.notifications.model.requests.AddSubscriptionRequest;
import com.banking.notifications.model.requests.GetEventTypesRequest;
import com.banking.notifications.model.requests.OptionalAddSubscriptionRequest;
import com.banking.notifications.model.requests.SubscriptionsRequest;
import com.banking.notifications.model.requests.UnsubscribeRequestParams;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.RequestHeaders;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationManager2 {

    /**
     * Process-wide singleton. attach creates it, refreshToken may replace it, and detach sets it
     * back to null after tearing it down.
     */
    private static NotificationManager2 instance;

    /**
     * GCM client created in initialize with the shared callback. Its token is matched against push
     * destinations throughout.
     */
    GcmClient gcm;

    /**
     * Runs destination requests. dispatchRequest keys each task in pendingTasks by its tracking
     * id, so detach can cancel them all.
     */
    private NotificationClient backgroundTasks;

    /**
     * Runs subscription and event-type requests, keyed by tracking id in runningTasks. detach
     * calls cancelAll on it.
     */
    private TaskManager subscriptions;

    /**
     * Static, so tracking ids keep increasing across detach and re-attach instead of restarting at
     * zero for each new instance.
     */
    private static AtomicInteger requestIds = new AtomicInteger();

    /**
     * Guards the writes to listener in addListener and removeListener. The notify, dispatch and
     * report methods read listener without taking it.
     */
    final Object lock = new Object();

    /**
     * Tracking ids of requests still in flight; isReady treats any entry as not ready. Every
     * access synchronizes on the list itself, not on lock.
     */
    final List<Integer> pendingRequestIds = new ArrayList<Integer>();

    /**
     * At most one listener at a time; addListener refuses a second. State reports and events are
     * posted only while it is set.
     */
    NotificationListener listener = null;

    /**
     * Saved by initialize and used for the GCM support and token-currency checks.
     */
    private Context context;

    /**
     * Institution id, read once per instance from a string resource and normalized. It is passed
     * to the destination, subscription and event-type requests.
     */
    String fiId;

    /**
     * Username taken from AppState. initialize fails with CUSTOMER_ID_MISSING when it is null.
     */
    String customerId;

    /**
     * Null until filled. Whether it is null decides whether registerDestination fetches
     * destinations, and findDestination needs it loaded.
     */
    DestinationXml destinations;

    /**
     * While non-null, GET_SUBSCRIPTIONS requests are skipped and only syncState runs.
     */
    Subscriptions subscriptionStore;

    /**
     * While non-null, GET_EVENT_TYPES requests are skipped and refreshState runs instead.
     */
    MessageEventTypes eventTypeStore;

    /**
     * Holds one of the ClientState values. It starts at 0, which is INITIALIZED.
     */
    int state = 0;

    /**
     * handleOnboarding acts only while this is false. initialize and detach both reset it to
     * false.
     */
    boolean initialized;

    /**
     * Handed to each request built in this class and to the GCM client. detach sets it to null.
     */
    NotificationCallback callback = new NotificationCallback(this, (byte) 0);

    /**
     * Returns the shared instance with the given listener attached. An instance left in
     * HALT_INITIALIZE is torn down first, so a fresh one reloads everything. Any other existing
     * instance is reused without re-initializing; this includes one built by refreshToken, which
     * has no listener. Because addListener runs last, a second attach while a listener is set
     * throws LISTENER_EXISTS, and the instance stays in place.
     */
    public static NotificationManager2 attach(final Context context, final NotificationListener listener) throws ErrorException {
        // Checked before touching the instance, so with push disabled no instance is created or
        // reused.
        if(!AppUtils.isPushEnabled()) {
            throw new ErrorException(ErrorCode.PUSH_DISABLED, "Push notifications are disabled");
        }

        if(NotificationManager2.instance != null && ClientState.HALT_INITIALIZE == NotificationManager2.instance.state) {
            NotificationManager2.detach();
        }

        if(NotificationManager2.instance == null) {
            // The instance is initialized before the listener is added. That way the listener's
            // first syncState already sees the queued load requests as pending.
            NotificationManager2.instance = new NotificationManager2();
            try {
                NotificationManager2.instance.initialize(context);
            } catch (final ErrorException ex) {
                // A failed initialize tears down the half-built instance before rethrowing, so the
                // next attach starts from nothing.
                NotificationManager2.detach();
                throw ex;
            }
        }

        instance.addListener(listener);

        return instance;
    }

    /**
     * Tears down the shared instance in place: queued destination tasks are cancelled with
     * interruption, subscription tasks are cancelled through cancelAll, and every field is reset.
     * Does nothing when no instance exists.
     */
    public static void detach() {
        if(instance != null) {
            AppUtils.checkLoggingEnabled();

            if(instance.listener != null) {
                instance.removeListener();
            }

            // Each store is cleared under its own lock before the field is nulled, so any code
            // still holding the store object sees it empty.
            if(instance.destinations != null) {
                final DestinationXml destinations = instance.destinations;
                synchronized(destinations.lock) {
                    destinations.entries.clear();
                }
                instance.destinations = null;
            }

            if(instance.subscriptionStore != null) {
                final Subscriptions subscriptionStore = instance.subscriptionStore;
                synchronized(subscriptionStore.lock) {
                    subscriptionStore.subscriptions.clear();
                }
                instance.subscriptionStore = null;
            }

            if(instance.eventTypeStore != null) {
                instance.eventTypeStore.eventTypes.clear();
                instance.eventTypeStore = null;
            }

            if(instance.subscriptions != null) {
                instance.subscriptions.cancelAll();
                instance.subscriptions = null;
            }

            if(instance.backgroundTasks != null) {
                final NotificationClient backgroundTasks = instance.backgroundTasks;
                // Cancelling and clearing happen under the pendingTasks monitor, the same one
                // dispatchRequest takes when adding. A task therefore cannot be registered in
                // between and survive the clear.
                synchronized(backgroundTasks.pendingTasks) {
                    new StringBuilder("Stopping NS background tasks:").append(backgroundTasks.pendingTasks.size());
                    AppUtils.checkLoggingEnabled();
                    for(final Integer taskId : backgroundTasks.pendingTasks.keySet()) {
                        new StringBuilder("Canceling task:").append(taskId);
                        AppUtils.checkLoggingEnabled();
                        backgroundTasks.pendingTasks.get(taskId).cancel(true);
                    }
                    backgroundTasks.pendingTasks.clear();
                }
                instance.backgroundTasks = null;
            }

            if(instance.gcm != null) {
                instance.gcm = null;
            }

            instance.fiId = null;

            instance.customerId = null;

            instance.callback = null;

            instance.initialized = false;

            instance = null;
        }
    }

    /**
     * True only when push is enabled in the app and GcmClient reports support. The &&
     * short-circuits, so GcmClient is not queried when push is disabled. A GcmException from the
     * check is rethrown as GCM_ERROR. No instance is needed.
     */
    public static boolean isSupported(final Context context) throws ErrorException {
        try {
            return AppUtils.isPushEnabled() && GcmClient.isSupported(context);
        } catch (final GcmException ex) {
            throw new ErrorException(ErrorCode.GCM_ERROR, ex);
        }
    }

    private NotificationManager2() {
    }

    /**
     * Creates the three clients if missing, saves the context, and resolves fiId and customerId.
     * It then queues the initial loads: event types only in state 0, then destinations, then
     * subscriptions. All are sent without waiting, so up to three ids are pending afterward and
     * isReady stays false until each is untracked. A failure to build any request is rethrown as
     * REQUEST_FAILED, and requests queued before it keep running.
     */
    private void initialize(final Context context) throws ErrorException {
        if(context == null) {
            throw new ErrorException(ErrorCode.CONTEXT_MISSING, "Null context");
        }

        if(gcm == null) {
            gcm = new GcmClient(context, this.callback);
        }

        if(backgroundTasks == null) {
            backgroundTasks = new NotificationClient(context);
        }

        if(subscriptions == null) {
            subscriptions = new TaskManager(context);
        }

        initialized = false;

        this.context = context;

        // fiId is resolved only when still null, and a fresh instance always starts with it null.
        if(context != null && fiId == null) {
            fiId = AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid));
        }

        // Reset first, so a missing AppState also ends in the CUSTOMER_ID_MISSING error below.
        customerId = null;
        final AppState appState = AppState.getInstance();
        if(appState != null) {
            customerId = appState.username;
        }

        if(customerId == null) {
            throw new ErrorException(ErrorCode.CUSTOMER_ID_MISSING, "Missing FI customer Id. Is data store loaded?");
        }

        // 0 is ClientState.INITIALIZED. refreshToken sets DATA_UPDATED before calling initialize,
        // so a token refresh does not reload event types.
        if(state == 0) {
            try {
                final String url = AppUtils.getFormattedString(R.string.get_notification_event_types, new Object[]{fiId});
                final String requestUrl = RequestHeaders.resolveUrl(url);
                // The headers are signed over the unresolved url, while the request itself goes to
                // the resolved one.
                final Map<String, String> headers = RequestHeaders.buildSignedHeaders(url, 2);
                dispatchRequest(new GetEventTypesRequest(requestUrl, headers, callback));
            } catch (final Exception ex) {
                new StringBuilder("10").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                AppUtils.checkLoggingEnabled();
                throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
            }
        }

        try {
            // Destinations and subscriptions are requested on every initialize, whatever the
            // state.
            dispatchRequest(NotificationHelper.createDestinationsRequest(fiId, customerId, callback));
        } catch (final Exception ex) {
            new StringBuilder("11").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
            AppUtils.checkLoggingEnabled();
            throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
        }

        try {
            dispatchRequest(NotificationHelper.createSubscriptionsRequest(fiId, customerId, callback));
        } catch (final Exception ex) {
            new StringBuilder("12").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
            AppUtils.checkLoggingEnabled();
            throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
        }
    }

    /**
     * Rejects a null listener and a second listener with distinct error codes. The
     * existing-listener check runs outside lock and the assignment inside it. syncState is called
     * while lock is still held, so the new listener gets a state report at once and the state
     * machine takes its next step.
     */
    private void addListener(final NotificationListener listener) throws ErrorException {
        if(listener == null) {
            throw new ErrorException(ErrorCode.LISTENER_MISSING, "Listener cannot be null.");
        }

        if(this.listener != null) {
            throw new ErrorException(ErrorCode.LISTENER_EXISTS, "There is currently a listener attached to the notification manager. Only " +
                    "one listener can be attached at a time.");
        }

        synchronized(lock) {
            this.listener = listener;
            syncState();
        }
    }

    /**
     * Only clears the listener; requests already queued keep running. No reports or events are
     * posted until a listener is added again.
     */
    public final void removeListener() {
        synchronized(lock) {
            this.listener = null;
        }
    }

    /**
     * Reports readiness and, when not ready, dispatches the next step for the current state. It
     * returns the readiness computed before any step is taken. With a listener attached, a
     * StateReportTask carries the destination count, the subscription count, the pending count and
     * a flag. In INITIALIZED state, registerDestination picks the next step. In DATA_UPDATED
     * state, the token-key destination is re-pointed at the new token, or the instance is marked
     * HALT_INITIALIZE so the next attach rebuilds it.
     */
    final boolean syncState() {
        final boolean ready = isReady();

        if(listener != null) {
            int subscriptionCount = 0;
            if(subscriptionStore != null) {
                subscriptionCount = subscriptionStore.getSubscriptionIds().length;
            }
            int destinationCount = 0;
            if(destinations != null) {
                destinationCount = destinations.size();
            }
            boolean gcmToken = false;
            try {
                // The flag is true when a GCM client exists and the platform is supported; it does
                // not check for a token. A GcmException only leaves it false and is not reported.
                if(gcm != null && GcmClient.isSupported(context)) {
                    gcmToken = true;
                }
            } catch(GcmException ex) {
                // Reported as not supported.
            }
            final int pendingCount = pendingRequestCount();
            new StateReportTask(this, ready,
                    destinationCount,
                    subscriptionCount,
                    gcmToken, pendingCount).execute();
        }

        if(!ready) {
            if(ClientState.INITIALIZED == state) {
                // If the Gcm state is initialized
                try {
                    // Errors go out with tracking id -1, which trackRequest does not hand out
                    // before its counter wraps. They use reportEvent rather than dispatchEvent,
                    // because dispatchEvent would call syncState again.
                    registerDestination();
                } catch (final GcmException ex) {
                    reportEvent(new NotificationErrorEvent(-1, EventType.REGISTER_GCM, null, null, ex));
                } catch (final ErrorException ex) {
                    reportEvent(new NotificationErrorEvent(-1, EventType.CREATE_SENDER_ERROR, null, null, ex));
                }
            } else if(ClientState.DATA_UPDATED == state) {
                try {
                    // Acts only when no request is pending, destinations are loaded and the GCM
                    // client holds a token; otherwise nothing is done on this call.
                    if(pendingRequestCount() == 0 && destinations != null && gcm.hasToken()) {
                        // Looks up the push destination stored under the token key. If found, its
                        // token is replaced with the current one and sent as an update.
                        final NotificationDestination destination = findDestination(GcmClient.getTokenKey());
                        if(destination != null) {
                            try {
                                destination.token = gcm.token;
                                dispatchRequest(NotificationHelper.createUpdateDestinationRequest(fiId, customerId, callback, destination));
                            } catch (final Exception ex) {
                                new StringBuilder("13").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                                AppUtils.checkLoggingEnabled();
                                throw new GcmException("Failed to create sender.", ex);
                            }
                        } else {
                            // No destination sits under the token key. If one already carries the
                            // current token, that token is stored locally. Either way the instance
                            // is halted, so the next attach detaches it and starts over.
                            if(findDestination(gcm.token) != null) {
                                // The destination is known by its token: store the token and restart.
                                final String token = gcm.token;
                                AppUtils.checkLoggingEnabled();
                                GcmClient.storeToken(token);
                                state = ClientState.HALT_INITIALIZE;
                            } else {
                                state = ClientState.HALT_INITIALIZE;
                            }
                        }
                    }
                } catch (final GcmException ex) {
                    reportEvent(new NotificationErrorEvent(-1, EventType.UPDATE_GCM, null, null, ex));
                }
            }
        }
        return ready;
    }

    /**
     * Posts a RefreshTask and then runs syncState, but only while a listener is attached. With
     * none it does nothing, not even advance the state machine.
     */
    final void refreshState() {
        if(listener != null) {
            new RefreshTask(this).execute();
            syncState();
        }
    }

    /**
     * Dispatches at most one GCM step and returns true when it called dispatchRequest. The checks
     * run in order: INITIALIZED with an empty token registers, DATA_UPDATED without a token
     * updates using the old token value, and INITIALIZED with a non-empty but stale token syncs.
     * Any other case, or initialized being true, returns false. True is also returned when
     * dispatchRequest then skips register or update because the sender id resource is empty.
     */
    private boolean handleOnboarding() throws GcmException {
        if(!initialized) {
            if(ClientState.INITIALIZED == state && TextUtils.isEmpty(gcm.token)) {
                AppUtils.checkLoggingEnabled();

                dispatchRequest(new RegisterGcmSender(callback));
                return true;
            } else if (ClientState.DATA_UPDATED == state && !gcm.hasToken()) {
                AppUtils.checkLoggingEnabled();

                final String oldToken = gcm.token;
                dispatchRequest(new UpdateGcmSender(callback, oldToken));
                return true;
            } else if (ClientState.INITIALIZED == state && !GcmClient.isTokenCurrent(context)) {
                AppUtils.checkLoggingEnabled();

                dispatchRequest(new TokenSyncGcmSender(callback));
                return true;
            }
        }

        return false;
    }

    /**
     * Most cases call trackRequest before building the task, because trackRequest assigns the
     * trackingId that keys the task in the controller's task map. Requests skipped below are never
     * added to the pending list. That includes store fetches when the store is already loaded, and
     * GCM register or update when the sender id resource is empty.
     */
    private void dispatchRequest(final Sender request) {
        switch(request.type) {
            // Destination requests share one pattern. Each is tracked, wrapped in a
            // DestinationRequestTask and stored in pendingTasks under its new id, then started
            // with its event type. Storing it before execute keeps the task cancellable by detach
            // from the moment it starts.
            case CREATE_DESTINATION: {
                trackRequest(request);

                final NotificationClient controller = backgroundTasks;
                final CreateDestinationSender request2 = (CreateDestinationSender)request;
                final DestinationRequestTask task = new DestinationRequestTask(controller, request2);
                synchronized(controller.pendingTasks) {
                    controller.pendingTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.CREATE_DESTINATION);

                break;
            }
            case GET_DESTINATIONS: {
                trackRequest(request);

                final NotificationClient controller = backgroundTasks;
                final DestinationsRequest request2 = (DestinationsRequest)request;
                final DestinationRequestTask task = new DestinationRequestTask(controller, request2);
                synchronized(controller.pendingTasks) {
                    controller.pendingTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.GET_DESTINATIONS);

                break;
            }
            case UPDATE_DESTINATION: {
                trackRequest(request);

                final NotificationClient controller = backgroundTasks;
                final UpdateDestinationSender request2 = (UpdateDestinationSender)request;
                final DestinationRequestTask task = new DestinationRequestTask(controller, request2);
                synchronized(controller.pendingTasks) {
                    controller.pendingTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.UPDATE_DESTINATION);

                break;
            }
            case DELETE_DESTINATION: {
                trackRequest(request);

                final NotificationClient controller = backgroundTasks;
                final DeleteDestinationSender request2 = (DeleteDestinationSender)request;
                final DestinationRequestTask task = new DestinationRequestTask(controller, request2);
                synchronized(controller.pendingTasks) {
                    controller.pendingTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.DELETE_DESTINATION);

                break;
            }
            // Subscription requests follow the same pattern on the TaskManager's runningTasks map.
            case SUBSCRIBE: {
                trackRequest(request);

                final TaskManager controller = subscriptions;
                final AddSubscriptionRequest request2 = (AddSubscriptionRequest)request;
                final SubscriptionTask task = new SubscriptionTask(controller, request2);
                synchronized(controller.runningTasks) {
                    controller.runningTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.SUBSCRIBE);

                break;
            }
            case GET_SUBSCRIPTIONS: {
                // Already loaded: no request is sent and syncState runs directly, so the caller
                // still sees the state machine advance.
                if(subscriptionStore == null) {
                    trackRequest(request);

                    TaskManager controller = subscriptions;
                    final SubscriptionsRequest request2 = (SubscriptionsRequest)request;
                    final SubscriptionTask task = new SubscriptionTask(controller, request2);
                    synchronized(controller.runningTasks) {
                        controller.runningTasks.put(request2.trackingId, task);
                    }
                    task.execute(EventType.GET_SUBSCRIPTIONS);
                } else {
                    syncState();
                }

                break;
            }
            case UNSUBSCRIBE: {
                trackRequest(request);

                TaskManager controller = subscriptions;
                final UnsubscribeRequestParams request2 = (UnsubscribeRequestParams)request;
                final SubscriptionTask task = new SubscriptionTask(controller, request2);
                synchronized(controller.runningTasks) {
                    controller.runningTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.UNSUBSCRIBE);

                break;
            }
            case UPDATE_SUBSCRIPTION: {
                trackRequest(request);

                TaskManager controller = subscriptions;
                final OptionalAddSubscriptionRequest request2 = (OptionalAddSubscriptionRequest)request;
                final SubscriptionTask task = new SubscriptionTask(controller, request2);
                synchronized(controller.runningTasks) {
                    controller.runningTasks.put(request2.trackingId, task);
                }
                task.execute(EventType.UPDATE_SUBSCRIPTION);

                break;
            }
            case GET_EVENT_TYPES:
                // Already loaded: refreshState runs instead, and it does nothing when no listener
                // is attached.
                if(eventTypeStore == null) {
                    trackRequest(request);

                    final TaskManager controller = subscriptions;
                    final GetEventTypesRequest request2 = (GetEventTypesRequest)request;
                    final SubscriptionTask task = new SubscriptionTask(controller, request2);
                    synchronized(controller.runningTasks) {
                        controller.runningTasks.put(request2.trackingId, task);
                    }
                    task.execute(EventType.GET_EVENT_TYPES);
                } else {
                    refreshState();
                }
                break;
            case REGISTER_GCM: {
                AppUtils.checkLoggingEnabled();

                // The sender id is wrapped in a one-element array, the form GcmRegistrationTask
                // takes here.
                final String[] senderId = {AppUtils.getStringResource(R.string.push_notification_sender_id)};
                if(!TextUtils.isEmpty(senderId[0])) {
                    trackRequest(request);

                    final GcmClient controller = gcm;
                    final int trackingId = request.trackingId;
                    // A non-zero Play Services status ends this case with a
                    // NoGooglePlayServiceEvent sent to the GCM client's listener, and no task is
                    // started.
                    final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(controller.context);
                    if(status != 0) {
                        AppUtils.checkLoggingEnabled();
                        controller.listener.onErrorEvent(new NoGooglePlayServiceEvent(trackingId, status));
                        break;
                    }
                    // Each GCM case starts GcmRegistrationTask with its own operation code: 0
                    // here, 1 for unregister, 2 for update, 3 for token sync.
                    new GcmRegistrationTask(controller, trackingId, senderId).execute(0);
                } else {
                    AppUtils.checkLoggingEnabled();
                }
                break;
            }
            case UNREGISTER_GCM: {
                AppUtils.checkLoggingEnabled();

                trackRequest(request);

                final GcmClient controller = gcm;
                final int trackingId = request.trackingId;
                final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(controller.context);
                if(status != 0) {
                    AppUtils.checkLoggingEnabled();
                    controller.listener.onErrorEvent(new NoGooglePlayServiceEvent(trackingId, status));
                    break;
                }
                new GcmRegistrationTask(controller, trackingId).execute(1);
                break;
            }
            case UPDATE_GCM: {
                // The old registration id travels on the request and is handed to the task along
                // with the sender id.
                final UpdateGcmSender request2 = (UpdateGcmSender)request;

                final String[] senderId = {AppUtils.getStringResource(R.string.push_notification_sender_id)};
                if(!TextUtils.isEmpty(senderId[0])) {
                    trackRequest(request);

                    final GcmClient controller = gcm;
                    final int trackingId = request2.trackingId;
                    final String registrationId = request2.registrationId;
                    final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(controller.context);
                    if(status != 0) {
                        AppUtils.checkLoggingEnabled();
                        controller.listener.onErrorEvent(new NoGooglePlayServiceEvent(trackingId, status));
                        break;
                    }
                    new GcmRegistrationTask(controller, trackingId, senderId, registrationId).execute(2);
                } else {
                    AppUtils.checkLoggingEnabled();
                }
                break;
            }
            // Unlike the other GCM cases, token sync neither reads the sender id nor checks Play
            // Services before starting its task.
            case TOKEN_SYNC_GCM: {
                trackRequest(request);

                final GcmClient controller = gcm;
                new GcmRegistrationTask(controller, request.trackingId).execute(3);
                break;
            }
            // Unknown types are dropped without being tracked, so they never hold back readiness.
            default:
                break;
        }
    }

    /**
     * Takes the next id from the shared counter, stores it on the request and adds it to
     * pendingRequestIds. isReady and registerDestination then hold off until untrackRequest
     * removes it. Example: the first three requests after process start get ids 0, 1 and 2, and
     * the pending count reads 3 until they are untracked. getAndIncrement wraps to negative values
     * after Integer.MAX_VALUE.
     */
    private Sender trackRequest(final Sender request) {
        request.trackingId = requestIds.getAndIncrement();

        new StringBuilder("Sending: ").append(request.toString());
        AppUtils.checkLoggingEnabled();

        synchronized(pendingRequestIds) {
            pendingRequestIds.add(request.trackingId);

            new StringBuilder("Add Tracking: ").append(pendingRequestIds.size());
            AppUtils.checkLoggingEnabled();

            return request;
        }
    }

    /**
     * True only when no request is pending and the loaded data fits the state. INITIALIZED needs
     * subscriptions and destinations loaded, a current token, and a push destination holding that
     * token. DATA_UPDATED needs destinations and the same token check but not subscriptions. Any
     * other state, HALT_INITIALIZE included, needs only both stores. A GcmException leaves the
     * result false, and event types are not consulted. Example: state 0, with both stores loaded
     * and a current token that no destination holds, gives false.
     */
    private boolean isReady() {
        boolean destinationUpdateReady = false;

        if(pendingRequestCount() == 0) {
            if(ClientState.DATA_UPDATED != state) {
                if(subscriptionStore != null && destinations != null) {
                    if(state == ClientState.INITIALIZED) {
                        try {
                            destinationUpdateReady = gcm.hasToken() && GcmClient.isTokenCurrent(context) && findDestination(gcm.token) != null;
                        } catch (final GcmException ex) {
                            new StringBuilder("Unable to complete GCM update flow: ").append(ex.getMessage());
                            AppUtils.checkLoggingEnabled();
                        }
                    } else {
                        destinationUpdateReady = true;
                    }
                }
            } else if(destinations != null) {
                try {
                    destinationUpdateReady =  (gcm.hasToken() && GcmClient.isTokenCurrent(context) && findDestination(gcm.token) != null);
                } catch(final GcmException ex) {
                    new StringBuilder("Unable to complete GCM update flow: ").append(ex.getMessage());
                    AppUtils.checkLoggingEnabled();
                }
            }
        }

        return destinationUpdateReady;
    }

    /**
     * Sends at most one request and returns true only when it had nothing to send. The order is:
     * wait while anything is pending, fetch subscriptions, fetch destinations, then in INITIALIZED
     * state obtain or sync the token through handleOnboarding. Last, it creates or updates the
     * push destination for this client. Any other state with both stores loaded returns true
     * without sending. syncState ignores the return value.
     */
    private boolean registerDestination() throws GcmException, ErrorException {
        boolean destinationUpdateReady = true;

        if(pendingRequestCount() == 0) {
            if(subscriptionStore != null) {
                if(destinations != null) {
                    if(ClientState.INITIALIZED == state) {
                        if(!gcm.hasToken() || !GcmClient.isTokenCurrent(context)) {
                            handleOnboarding();
                            destinationUpdateReady = false;
                        } else {
                            // No destination carries the current token, so the one registered for
                            // this client identifier on the push channel is reused if present.
                            if(findDestination(gcm.token) == null) {
                                try {
                                    final String clientId = NotificationHelper.getClientIdentifier(Channel.PUSH);
                                    final NotificationDestination destination = destinations.lookupByChannel(Channel.PUSH, clientId);

                                    // None exists yet. A new push destination is created with the
                                    // client identifier, the channel's user-agent name, the token
                                    // and the platform string.
                                    if(destination == null) {
                                        final String url = AppUtils.getFormattedString(R.string.add_notification_destination, new Object[]{fiId, customerId});
                                        final Map<String, String> headers = RequestHeaders.buildSignedHeaders(url, 1);
                                        final String requestUrl = RequestHeaders.resolveUrl(url);
                                        final String destinationName = NotificationHelper.getUserAgentForChannel(Channel.PUSH);
                                        final String destinationClientId = NotificationHelper.getClientIdentifier(Channel.PUSH);
                                        dispatchRequest(new CreateDestinationSender(requestUrl, headers, callback, destinationClientId,
                                                destinationName, gcm.token, Channel.PUSH, AppUtils.getStringResource(R.string.ns_platform_string)));
                                        destinationUpdateReady = false;
                                    } else {
                                        // The existing destination object is re-pointed at the
                                        // current token in place and then sent as an update.
                                        destination.token = gcm.token;
                                        dispatchRequest(NotificationHelper.createUpdateDestinationRequest(fiId, customerId, callback, destination));
                                        destinationUpdateReady = false;
                                    }
                                } catch (final Exception ex) {
                                    new StringBuilder("14").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                                    AppUtils.checkLoggingEnabled();
                                    throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                                }
                            }
                        }
                    }
                } else {
                    try {
                        dispatchRequest(NotificationHelper.createDestinationsRequest(fiId, customerId, callback));
                        destinationUpdateReady = false;
                    } catch (final Exception ex) {
                        new StringBuilder("15").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                        AppUtils.checkLoggingEnabled();
                        throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                    }
                }
            } else {
                try {
                    dispatchRequest(NotificationHelper.createSubscriptionsRequest(fiId, customerId, callback));
                    destinationUpdateReady = false;
                } catch (final Exception ex) {
                    new StringBuilder("16").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                    AppUtils.checkLoggingEnabled();
                    throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                }
            }
        } else {
            destinationUpdateReady = false;
        }

        return destinationUpdateReady;
    }

    /**
     * Rebuilds the shared instance, without a listener, when the GCM token needs attention. The
     * new instance starts in DATA_UPDATED, so initialize skips event types and reloads
     * destinations and subscriptions. If the app is not registered with GCM, handleOnboarding
     * follows and sends an update with the old token when the client holds none. If the token is
     * only stale, the destination update is left to syncState once a listener attaches.
     * ErrorException and GcmException are caught and not rethrown.
     */
    public static void refreshToken(final Context context) {
        if(AppUtils.isPushEnabled()) {
            try {
                if(GcmClient.isSupported(context)) {
                    if(!GcmClient.isRegistered(context)) {
                        // The current instance and its listener are dropped first, so the caller's
                        // later attach gets the rebuilt instance.
                        NotificationManager2.detach();
                        AppUtils.checkLoggingEnabled();
                        try {
                            NotificationManager2.instance = new NotificationManager2();
                            NotificationManager2.instance.state = ClientState.DATA_UPDATED;
                            NotificationManager2.instance.initialize(context);
                            NotificationManager2.instance.handleOnboarding();
                        } catch (final ErrorException ex) {
                            // A failed initialize or onboarding step tears the new instance down,
                            // leaving no instance at all.
                            NotificationManager2.detach();
                            new StringBuilder("1").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                            AppUtils.checkLoggingEnabled();
                        }
                    } else if(!GcmClient.isTokenCurrent(context)) {
                        NotificationManager2.detach();
                        AppUtils.checkLoggingEnabled();
                        try {
                            NotificationManager2.instance = new NotificationManager2();
                            NotificationManager2.instance.state = ClientState.DATA_UPDATED;
                            NotificationManager2.instance.initialize(context);
                        } catch (final ErrorException ex) {
                            NotificationManager2.detach();
                            new StringBuilder("2").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                            AppUtils.checkLoggingEnabled();
                        }
                    }
                }
            } catch (final GcmException ex) {
                new StringBuilder("Failed checking for push notification token update: ").append(ex.getMessage());
                AppUtils.checkLoggingEnabled();
            }
        }
    }

    /**
     * Links the device's push destination to alerts and returns how many add or update requests it
     * sent. It requires readiness and state 0, and returns 0 when alert defaults are off or some
     * subscription already uses the destination. Otherwise it first adds the destination to the
     * existing immediate subscriptions. Defaults for the account are created or extended only if
     * none was updated and the account is a summary account.
     */
    public final int subscribeAccount(final Account account) throws ErrorException {
        if(!isReady() || 0 != state) {
            AppUtils.checkLoggingEnabled();
            throw new ErrorException(ErrorCode.NOT_READY, "Notification is not in a ready state.");
        }

        if(NotificationHelper.hasAlertDefaults()) {
            int result = 0;

            // In state 0, isReady has just required a push destination with this token, so it is
            // normally found here.
            final NotificationDestination destination = findDestination(gcm.token);
            if(destination != null && subscriptionStore.countMatching(destination.channel, destination.id) == 0) {
                if(subscriptionStore.size() > 0) {
                    // -------------------------------------------------------
                    // -- update existing immediate subscriptions
                    final String[] subscriptionIds = subscriptionStore.getSubscriptionIds();
                    for(final String subscriptionId : subscriptionIds) {
                        final Subscription subscription = subscriptionStore.findById(subscriptionId);

                        // Only subscriptions whose status is "A" and whose event type is immediate
                        // are extended.
                        if("A".equals(subscription.status)
                                && subscription.getEventType().immediate) {
                            boolean primary = false;
                            if(subscription != null) {
                                final List<SubscriptionAction> actions = subscription.subscriptionActions;

                                if(actions.size() > 0) {
                                    final SubscriptionAction action = actions.get(0);
                                    if(action != null) {
                                        // The primary flag comes from the PRIMARYACCT attribute of
                                        // the first action, and is false when there are no
                                        // actions. Boolean.parseBoolean also yields false for a
                                        // missing value.
                                        primary = Boolean.parseBoolean(action.getAttribute("PRIMARYACCT"));
                                    }
                                }
                            }

                            // A null result from the helper is neither sent nor counted.
                            final Subscription subscription2 = NotificationHelper.addContactToSubscription(subscription, destination, primary);

                            if(subscription2 != null) {
                                result += 1;

                                try {
                                    dispatchRequest(NotificationHelper.createOptionalAddSubscriptionRequest(fiId, customerId, callback, subscription2));
                                } catch (final Exception ex) {
                                    new StringBuilder("5").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                                    AppUtils.checkLoggingEnabled();
                                    throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                                }
                            }
                        }
                    }
                }

                // Example: if two immediate subscriptions were extended, 2 is returned here and no
                // defaults are added. Defaults need a result of 0 and a non-null summary account.
                if(result > 0 || account == null || !account.isSummary()) {
                    return result;
                }

                // ----------------------------------------------------------
                // -- add subscriptions for simple defaults
                final List<EventCondition> eventTypes = NotificationHelper.getDefaultAlerts(account.getCategory(), account.getFiAccountType(), NotificationHelper.getMaturityFlag(account));
                // The defaults depend on the account's category, type and maturity flag; an empty
                // list sends nothing.
                if(eventTypes.size() > 0) {
                    boolean isPrimary = false;
                    if(Account.AccountOwnershipEnum.PRIMARY == account.getAccountOwnershipEnum()) {
                        isPrimary = true;
                    }

                    // For each default, an existing subscription for this account and type gets
                    // the destination added; otherwise a new subscription is built. The first
                    // failure, including the missing-field SubscriptionException checks, is
                    // rethrown as REQUEST_FAILED. Requests already sent for earlier defaults are
                    // not withdrawn.
                    for(final EventCondition conditionalEventType : eventTypes) {
                        try {
                            final Subscription existingSubscription = subscriptionStore.findByTypeAndAccount(account.getAcctIdentifier(), conditionalEventType.eventType);
                            if(existingSubscription == null) {
                                final String fiId = this.fiId;
                                final String customerId = this.customerId;
                                final NotificationType type = conditionalEventType.eventType;
                                final String accountId = account.getAcctIdentifier();
                                final SubscriptionCondition condition = conditionalEventType.condition;

                                if(type == null) {
                                    throw new SubscriptionException(SubscriptionError.SUBSCRIPTION_TYPE_MISSING, "Missing subscription event type.");
                                }

                                if(accountId == null) {
                                    throw new SubscriptionException(SubscriptionError.ACCOUNT_MISSING, "Missing account Id");
                                }

                                if(condition == null) {
                                    throw new SubscriptionException(SubscriptionError.INVALID_SUBSCRIPTION_CONDITION, "Missing subscription condition");
                                }

                                // The condition becomes request parameters for this account. The
                                // single send-message action targets the destination's channel and
                                // id with the primary flag.
                                final List<KeyValueEntry> parameters = condition.toParameters(accountId);
                                final List<SubscriptionAction> actions = new ArrayList<SubscriptionAction>();
                                if(destination != null) {
                                    String contactId = destination.id;
                                    actions.add(NotificationHelper.createSendMessageRule(destination.channel, contactId, isPrimary));
                                }
                                final Subscription subscription = new Subscription(fiId, customerId, type.name(), parameters, actions);
                                dispatchRequest(NotificationHelper.createAddSubscriptionRequest(fiId, customerId, callback, subscription));
                                // Counted only after dispatch returns, so a default that throws is
                                // not counted.
                                result += 1;
                            } else {
                                final Subscription subscription2 = NotificationHelper.addContactToSubscription(existingSubscription, destination, isPrimary);

                                if(subscription2 != null) {
                                    dispatchRequest(NotificationHelper.createOptionalAddSubscriptionRequest(fiId, customerId, callback, subscription2));
                                    result += 1;
                                }
                            }
                        } catch (final Exception ex) {
                            new StringBuilder("6").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                            AppUtils.checkLoggingEnabled();
                            throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                        }
                    }
                }
            }

            return result;
        }

        return 0;
    }

    /**
     * Builds the alert choices for one account, after the same NOT_READY check as the other public
     * methods. It returns an empty list for a null or non-summary account. Otherwise it holds a
     * link for each existing immediate subscription on the account, then an id-less link for each
     * remaining offered alert type, sorted by SubscriptionLink's natural order. Example: with A, B
     * and C offered and an immediate B subscription present, the result holds B with its id plus A
     * and C with null ids.
     */
    public final List<SubscriptionLink> getSubscriptionLinks(final Account account) throws ConfigurationException, ErrorException {
        final List<SubscriptionLink> subscriptionLinks = new ArrayList<SubscriptionLink>();
        if(!isReady() || 0 != state) {
            AppUtils.checkLoggingEnabled();
            throw new ErrorException(ErrorCode.NOT_READY, "Notification is not in a ready state.");
        }

        boolean isPrimary = false;

        if(account != null && account.isSummary()) {
            // ----------------------------------
            // -- option list of linkable alerts (based on account type)
            List<EventCondition> linkableAlertEventTypes = NotificationHelper.getAlertsForAccount(account.getCategory(), account.getFiAccountType(), NotificationHelper.getMaturityFlag(account));

            // ----------------------------------------------------------------------------
            // -- parse existing subscriptions for account that are immediate updates
            final NotificationDestination destination = this.findDestination(gcm.token);
            if(Account.AccountOwnershipEnum.PRIMARY == account.getAccountOwnershipEnum()) {
                isPrimary = true;
            }
            String acctId = account.getAcctIdentifier();
            final String[] subscriptionIds = subscriptionStore.getSubscriptionIds();
            for(final String subscriptionId : subscriptionIds) {
                final Subscription subscription = subscriptionStore.findById(subscriptionId);

                // Only subscriptions covering this account with an immediate event type become
                // links; others are ignored.
                if(subscription.hasAccount(acctId) && subscription.getEventType().immediate) {
                    final SubscriptionLink subscriptionLink = new SubscriptionLink(subscription.subscriptionId, subscription.getEventType(), NotificationHelper.parseCondition(subscription), acctId, isPrimary);

                    if(destination != null) {
                        // enabled shows whether the subscription already delivers to this device's
                        // push destination. With no such destination it is left as the constructor
                        // set it.
                        subscriptionLink.enabled = subscription.hasContact(Channel.PUSH, destination.id);
                    }

                    subscriptionLinks.add(subscriptionLink);

                    // Removing the type here keeps a second, id-less link from being added for the
                    // same alert below.
                    linkableAlertEventTypes = NotificationHelper.removeAlert(linkableAlertEventTypes, subscriptionLink.eventType);
                }
            }

            // -------------------------------------------------------------------------------------
            // -- add links for alerts that don't yet exist
            for(EventCondition conditionalEventType : linkableAlertEventTypes) {
                subscriptionLinks.add(new SubscriptionLink(null, conditionalEventType.eventType, conditionalEventType.condition, acctId, isPrimary));
            }

            // --------------------------------
            // -- sort links
            Collections.sort(subscriptionLinks);
        }

        return subscriptionLinks;
    }

    /**
     * Applies edited links and returns how many add or update requests were sent. A link matching
     * a stored subscription is sent only if its push contact or its condition changed. A link with
     * no matching subscription always produces a new subscription carrying the destination and
     * condition, whatever its enabled flag. The first request failure throws REQUEST_FAILED, and
     * requests already sent are not withdrawn.
     */
    public final int updateSubscriptions(final List<SubscriptionLink> links) throws ErrorException {
        if(!isReady() || 0 != state) {
            AppUtils.checkLoggingEnabled();
            throw new ErrorException(ErrorCode.NOT_READY, "Notification is not in a ready state.");
        }

        final NotificationDestination destination = this.findDestination(gcm.token);
        int result = 0;

        for(final SubscriptionLink link : links) {
            boolean conditionChanged = false;
            String subscriptionId = link.id;
            boolean linked = link.enabled;
            Subscription subscription = subscriptionStore.findById(subscriptionId);
            if(subscription != null) {
                if(destination != null) {
                    boolean hasDestination = subscription.hasContact(Channel.PUSH, destination.id);
                    // -----------------------------------------
                    // -- only update contact if link state has changed.
                    if(hasDestination != linked) {
                        if(hasDestination) {
                            // -- remove destination from subscription
                            final String targetContact = destination.id;
                            // Removal edits the subscription's action list in place: the
                            // destination id is stripped from each CONTACTID list, and actions
                            // left without contacts are dropped.
                            List<SubscriptionAction> actions = subscription.subscriptionActions;
                            if(actions != null) {
                                String contactIds = null;

                                String[] linkedContacts;
                                Iterator<SubscriptionAction> updateActionIterator = actions.iterator();
                                SubscriptionAction action;
                                while(updateActionIterator.hasNext()) {
                                    action = updateActionIterator.next();
                                    contactIds = action.getAttribute("CONTACTID");

                                    if(!TextUtils.isEmpty(contactIds)) {
                                        // Example: CONTACTID "c1, c2" with target c2 splits into
                                        // "c1" and " c2". The trimmed match blanks the second
                                        // entry, and the rebuilt value is "c1". Entries are
                                        // compared trimmed but rebuilt untrimmed, so "c1, c2, c3"
                                        // becomes "c1, c3".
                                        linkedContacts = contactIds.split(",");
                                        boolean updateContacts = false;
                                        for(int index = 0, max = linkedContacts.length; index < max; ++index) {
                                            if(TextUtils.equals(targetContact, linkedContacts[index].trim())) {
                                                updateContacts = true;
                                                linkedContacts[index] = "";
                                            }
                                        }

                                        if(updateContacts) {
                                            final StringBuilder rebuildContacts = new StringBuilder();

                                            for(final String contactId : linkedContacts) {
                                                if(!TextUtils.isEmpty(contactId)) {
                                                    rebuildContacts.append(contactId).append(',');
                                                }
                                            }
                                            action.setAttribute("CONTACTID", rebuildContacts.length() > 0 ? rebuildContacts.substring(0, (rebuildContacts.length() - 1)) : "");
                                        }
                                    }

                                    // This runs for every action, so an action that already had no
                                    // CONTACTID is removed too, not only those emptied above.
                                    if(TextUtils.isEmpty(action.getAttribute("CONTACTID")))
                                    {
                                        updateActionIterator.remove();
                                    }
                                }
                            }
                            conditionChanged = true;
                        } else {
                            // -- add destination to subscription
                            subscription = NotificationHelper.addContactToSubscription(subscription, destination, link.primary);
                            conditionChanged = true;
                        }
                    }

                    // -----------------------------------------
                    // -- compare subscription condition with updated condition
                    SubscriptionCondition updateCondition = SubscriptionCondition.copy(link.condition);
                    // applyCondition's result is OR-ed in, so a condition change alone also
                    // triggers an update. It receives a copy of link.condition rather than the
                    // link's own object.
                    conditionChanged |= NotificationHelper.applyCondition(subscription, link.accountId, updateCondition);
                }

                // -----------------------------------------
                // -- update subscription if necessary.
                if(conditionChanged) {
                    result += 1;

                    try {
                        dispatchRequest(NotificationHelper.createOptionalAddSubscriptionRequest(fiId, customerId, callback, subscription));
                    } catch (final Exception ex) {
                        new StringBuilder("7").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                        AppUtils.checkLoggingEnabled();
                        throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                    }
                }
            } else {
                // ----------------------------------------------
                // -- create subscription and link to destination if necessary
                subscription = new Subscription(fiId, customerId, link.eventType.name(),
                        new ArrayList<KeyValueEntry>(), new ArrayList<SubscriptionAction>());

                subscription = NotificationHelper.addContactToSubscription(subscription, destination, link.primary);

                // -- apply condition to subscription
                NotificationHelper.applyCondition(subscription, link.accountId, link.condition);

                // The new subscription got link.condition itself rather than a copy. It is counted
                // only once its add request has been dispatched.
                try {
                    dispatchRequest(NotificationHelper.createAddSubscriptionRequest(fiId, customerId, callback, subscription));
                    result += 1;
                } catch (final Exception ex) {
                    new StringBuilder("8").append(ex.getClass().getName()).append(' ').append(ex.getMessage());
                    AppUtils.checkLoggingEnabled();
                    throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
                }
            }
        }

        return result;
    }

    /**
     * Looks up a push-channel destination by the given value; callers pass either a token or the
     * stored token key. destinations must be loaded, since a null store throws
     * NullPointerException here.
     */
    private NotificationDestination findDestination(String destinationId) {
        return destinations.findByChannel(Channel.PUSH, destinationId);
    }

    /**
     * A snapshot taken under the list's monitor; the count may change as soon as the lock is
     * released.
     */
    private int pendingRequestCount() {
        int result = 0;

        synchronized(pendingRequestIds) {
            result = pendingRequestIds.size();
        }

        return result;
    }

    // Used by the request callback once a tracked request has completed.
    void untrackRequest(final int trackingId) {
        // remove(Object) with a boxed value deletes the matching id, whereas remove(int) would
        // treat the id as a list index. An id that is not present leaves the list unchanged.
        synchronized(pendingRequestIds) {
            pendingRequestIds.remove(Integer.valueOf(trackingId));
            new StringBuilder("Remove Tracking: ").append(pendingRequestIds.size());
            AppUtils.checkLoggingEnabled();
        }
    }

    // Used by the request callback to report subscription changes to the listener.
    void notifySubscriptionAdded(final SubscriptionLink link) {
        // Each notifier posts a one-element array to its own task and does nothing when no
        // listener is attached.
        if(this.listener != null) {
            new SubscriptionAddedTask(this).execute(new SubscriptionLink[]{link});
        }
    }

    void notifySubscriptionUpdated(final SubscriptionLink link) {
        if(this.listener != null) {
            new SubscriptionUpdatedTask(this).execute(new SubscriptionLink[]{link});
        }
    }

    void notifySubscriptionRemoved(final String subscriptionId) {
        if(this.listener != null) {
            new SubscriptionRemovedTask(this).execute(new String[]{subscriptionId});
        }
    }

    // region Event handling.
    void dispatchEvent(final NotificationErrorEvent event) {
        // Posts the error event with the pending count at this moment, then runs syncState so the
        // state machine can take its next step after a failure.
        if(this.listener != null) {
            final int pendingCount = pendingRequestCount();
            new EventDispatchTask(this, pendingCount).execute(new NotificationErrorEvent[]{event});
            syncState();
        }
    }

    /**
     * Posts the same way as dispatchEvent but skips syncState. syncState itself reports through
     * here, so reporting from it does not re-enter it.
     */
    private void reportEvent(final NotificationErrorEvent event) {
        if(this.listener != null) {
            new EventDispatchTask(this, pendingRequestCount()).execute(new NotificationErrorEvent[]{event});
        }
    }
    // endregion


    class ClientState {
        /**
         * Values of the state field. It starts at 0, so a new instance is INITIALIZED until
         * refreshToken or syncState changes it.
         */
        public static final int INITIALIZED = 0;
        public static final int DATA_UPDATED = 2;

        /**
         * Set by syncState when the token-key destination cannot be updated. attach then detaches
         * that instance and builds a new one.
         */
        public static final int HALT_INITIALIZE = 99;
    }
}
