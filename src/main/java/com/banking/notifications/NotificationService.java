package com.banking.notifications;

import android.content.Context;

import com.banking.notifications.channel.Channel;
import com.banking.notifications.core.EventType;
import com.banking.notifications.error.ErrorCode;
import com.banking.notifications.errors.ErrorException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.model.Messages;
import com.banking.notifications.model.requests.MessageHistoryRequest;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class should manage MAIS event subscriptions
 * related to a messaging connection.
 */
public final class NotificationService {

    /** Singleton instance */
    private static NotificationService instance = null;

    /** The current id of the tracked request objects. */
    public static AtomicInteger  requestCounter = new AtomicInteger();

    /** The long running task pool */
    public TaskManager taskManager;

    /**
     * An optional reference to the subscriptions list. This will be 'null'
     * by default when messaging module is first initialized.
     */
    public Messages messages;

    /** The FI id. */
    public String fiId;

    /** The FI customer id. */
    public String customerId;

    /** The application context. */
    private Context context;

    /** Flag that must be set if data store is initialized properly. */
    boolean         initialized;


    /** The lock object for our listener.. */
    final Object lock = new Object();

    /** The ids of requests that are being tracked. */
    public final List<Integer> trackedRequestIds = new ArrayList<Integer>();

    /**
     * The destination listener. Cleared on {@link NotificationService#reset()}
     **/
    DestinationListener listener = null;

    /**
     * Event dispatcher for our service. Created here since this will be managed by
     * {@link NotificationService}.
     */
    public EventDispatcher callbacks = new EventDispatcher(this, (byte) 0);

    /**
     * Stops tracking the given request.
     */
    static void removeTrackedRequest(final NotificationService service, final int requestId) {
        // ArrayList is not thread-safe, so every access to trackedRequestIds locks on the list
        // itself.
        synchronized (service.trackedRequestIds) {
            // Integer.valueOf selects remove(Object). A plain int would call remove(int index)
            // and, for example, remove the 6th entry for id 5.
            service.trackedRequestIds.remove(Integer.valueOf(requestId));
            new StringBuilder("Remove Tracking: ").append(service.trackedRequestIds.size());
            AppUtils.checkLoggingEnabled();
        }
    }

    /**
     * Passes the error event to the listener in the background, if a listener is set.
     */
    static void notifyListenerError(final NotificationService service, final NotificationErrorEvent event) {
        // Checked without the lock. The task re-checks under lock, because clearListener may run
        // in between.
        if (null != service.listener) {
            final int trackedCount = service.getTrackedCount();
            // The tracked count at this moment, not a request id, is what ListenerNotifyTask
            // receives as requestId.
            new ListenerNotifyTask(service, trackedCount).execute(new NotificationErrorEvent[]{event});
        }
    }

    /**
     * Marks the service as initialized.
     */
    static boolean markInitialized(final NotificationService service) {
        service.initialized = true;
        // Always returns true.
        return true;
    }

    /**
     * Static method to instance this class.
     * @param context The application context.
     * @param listener The destination listener.
     * @return NotificationService A reference to the singleton
     * @throws ErrorException Thrown when the FI customer id is missing because the data store
     * is not loaded.
     */
    public static NotificationService getInstance(final Context context, final DestinationListener listener)
            throws ErrorException {

        // Setup runs only for the first instance. Later calls ignore context and only replace the
        // listener.
        if (null == instance) {
            instance = new NotificationService();

            // init on first time only
            if (null == instance.taskManager) {
                // A new instance never has a task manager yet, so this always creates one here.
                instance.taskManager = new TaskManager(context);
            }

            instance.context = context;

            instance.initialized = false;

            if (null == instance.fiId) {
                // The FI id is read once from resources and normalised.
                instance.fiId = AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid));
            }

            instance.customerId = null;

            final AppState appState = AppState.getInstance();

            // The customer id comes from the session username. Without a session, the exception
            // below is thrown.
            if (null != appState) {
                instance.customerId = appState.username;
            }

            // without a customer id the data store is not loaded
            if (null == instance.customerId) {
                instance = null;
                throw new ErrorException(ErrorCode.CUSTOMER_ID_MISSING,
                        "Missing FI customer Id. Is data store loaded?");
            }
        }

        // update
        instance.listener = listener;

        return instance;
    }

    /**
     * Call when {@link NotificationService} is being stopped.
     * This will clear the instance and perform cleanup
     * of member objects.
     */
    public static void reset() {
        // Does nothing if there is no instance, so calling it twice is harmless.
        if (null != instance) {
            AppUtils.checkLoggingEnabled();

            // free memory by clearing listener
            if (null != instance.listener) {
                // Taking the listener lock first means no notify task calls the listener once this
                // returns.
                instance.clearListener();
            }

            if (null != instance.messages) {
                instance.messages.messages.clear();
                instance.messages = null;
            }

            // stop our pool
            if (null != instance.taskManager) {
                // Background tasks are cancelled before the manager is dropped, so none keep
                // running against a discarded manager.
                instance.taskManager.cancelAll();
                instance.taskManager = null;
            }

            instance.fiId = null;

            instance.customerId = null;
            instance.callbacks = null;
            instance.initialized = false;

            // the request counter is kept to keep its increment state
            instance = null;
        }
    }

    /**
     * Clear the reference to listener schedule for deletion via GC. This method also blocks
     * callback from executing.
     * 
     */
    public final void clearListener() {
        // Same lock the notify tasks hold while calling the listener. When this returns, no
        // callback is running and none will start.
        synchronized (this.lock) {
            listener = null;
        }
    }

    /**
     * Constructor is hidden intentionally in order to enforce the singleton architecture.
     */
    private NotificationService() {
    }

    /**
     * Performs asynchronous (in other thread) notification to
     * connected listener about the current subscription data.
     */
    public final void refreshMessages() {
        // Unlocked pre-check. The task re-checks the listener under lock before calling it.
        if (null != this.listener && null != this.messages) {
            new SubscriptionListNotifyTask(this).execute();
        }
    }

    /**
     * Requests the message history of this device from the notification service. The messages
     * reach the listener through onMessagesLoaded, a failure through onError.
     * @throws ErrorException Thrown when the request cannot be built.
     */
    public final void requestMessages() throws ErrorException {
        final MessageHistoryRequest request;
        try {
            request = NotificationHelper.createMessageHistoryRequest(this.fiId, this.customerId,
                    NotificationHelper.getClientIdentifier(Channel.PUSH), false, this.callbacks);
        } catch (final Exception ex) {
            throw new ErrorException(ErrorCode.REQUEST_FAILED, ex);
        }

        // tracked until MessageEventTask or ErrorReportTask removes it
        request.trackingId = requestCounter.getAndIncrement();
        synchronized (this.trackedRequestIds) {
            this.trackedRequestIds.add(request.trackingId);
        }

        final SubscriptionTask task = new SubscriptionTask(this.taskManager, request);
        synchronized (this.taskManager.runningTasks) {
            this.taskManager.runningTasks.put(request.trackingId, task);
        }
        task.execute(EventType.GET_MESSAGES);
    }

    /**
     * Gets the size of the request objects being tracked.
     * @return int The count.
     */
    public final int getTrackedCount() {
        // Locks the list like every other access to trackedRequestIds.
        synchronized (this.trackedRequestIds) {
            return this.trackedRequestIds.size();
        }
    }
}
