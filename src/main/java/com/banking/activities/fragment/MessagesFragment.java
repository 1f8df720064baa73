package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.adapters.NotificationHistoryAdapter;
import com.banking.controller.IFSActivityController;
import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.common.BaseAlertClass;
import com.banking.model.datacontainer.common.Notifications;
import com.banking.notifications.DestinationListener;
import com.banking.notifications.NotificationService;
import com.banking.notifications.core.EventType;
import com.banking.notifications.errors.ErrorException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.model.Message2;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Notification centre: lists the messages the notification service sent to this device, newest
 * first, under their dates. The messages are requested on every resume and whenever a new push
 * message arrives while the list is shown.
 */
public class MessagesFragment extends SessionFragment implements DestinationListener {

    /** The fragment currently on screen, or null */
    private static MessagesFragment current;

    /** True while a message request is answered; a reload asked for meanwhile waits for it */
    boolean isEditing;
    private boolean reloadPending;

    private final MessagesHandler messagesHandler = new MessagesHandler(this);
    private NotificationService service;
    private StickyListHeadersListView messageList;

    /** Written by the service's background task, read on the main thread by refreshMessages */
    private volatile List<Message2> messages;
    private volatile NotificationErrorEvent pendingError;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.notification_center_layout, container, false);
        messageList = (StickyListHeadersListView) findViewSafe(R.id.listNotificationList);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        current = this;
        // The messages are on screen now, so the badge count is cleared.
        IFSActivityController.clearNotificationCount();
        messagesHandler.sendEmptyMessage(102);
    }

    @Override
    public void onPause() {
        super.onPause();

        current = null;
        if (null != service) {
            service.clearListener();
        }
        isEditing = false;
        reloadPending = false;
    }

    /**
     * A new push message arrived: the centre on screen loads the messages again and keeps the
     * badge count cleared.
     */
    public static void updateMessagesIcon() {
        final MessagesFragment fragment = current;
        if (null != fragment) {
            IFSActivityController.clearNotificationCount();
            fragment.messagesHandler.sendEmptyMessage(102);
        }
    }

    /* Requests the message history of this device */
    final void loadMessages() {
        try {
            service = NotificationService.getInstance(context, this);
            isEditing = true;
            reloadPending = false;
            service.requestMessages();
        } catch (final ErrorException e) {
            e.getMessage();
            AppUtils.checkLoggingEnabled();
            isEditing = false;
            AppUtils.getClient().post(new NotificationErrorEvent(-1, EventType.GET_MESSAGES, null, null, e));
        }
    }

    /* Remembers a reload asked for while a request is answered */
    final void markReloadPending() {
        reloadPending = true;
    }

    /* Shows the loaded messages, or the error of the last request, on the main thread */
    final void refreshMessages() {
        isEditing = false;

        final NotificationErrorEvent error = pendingError;
        pendingError = null;
        if (null != error) {
            AppUtils.getClient().post(error);
        }

        final List<Message2> loaded = messages;
        if (null != loaded && null != messageList) {
            final List<Message2> sorted = new ArrayList<Message2>(loaded);
            // ISO date strings sort by time, so the newest message comes first.
            Collections.sort(sorted, new Comparator<Message2>() {
                @Override
                public int compare(final Message2 first, final Message2 second) {
                    return String.valueOf(second.sentDateTime).compareTo(String.valueOf(first.sentDateTime));
                }
            });

            final List<BaseAlertClass> alerts = new ArrayList<BaseAlertClass>();
            final String category = AppUtils.getStringResource(R.string.notifications_event_name);
            for (final Message2 message : sorted) {
                final Notifications alert = new Notifications();
                alert.setNotificationCategory(category);
                alert.setNotificationText(message.value);
                alert.setNotificationDate(message.sentDateTime);
                alert.setUnreadState(message.unread);
                alerts.add(alert);
            }
            messageList.setAdapter(new NotificationHistoryAdapter(context, alerts));
        }

        if (reloadPending) {
            loadMessages();
        }
    }

    @Override
    public final void onMessagesLoaded(final List<Message2> list) {
        messages = new ArrayList<Message2>(list);
        messagesHandler.sendEmptyMessage(101);
    }

    @Override
    public final void onError(final NotificationErrorEvent notificationErrorEvent) {
        pendingError = notificationErrorEvent;
        messagesHandler.sendEmptyMessage(101);
    }
}
