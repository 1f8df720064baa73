/*
 * Hosts the notification center fragment and turns NotificationErrorEvent messages from the bus
 * into error dialogs. The localDialogOpen flag keeps this activity from stacking error dialogs.
 * showErrorDialog sets the flag, and a DialogConfirmationEvent clears it. The flag is written to
 * the instance state bundle and read back in onCreate, so after recreation it still reflects an
 * open dialog. Bus events are received only between onResume and onPause.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.activities.fragment.dialog.ConfirmationDialog;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.events.DialogConfirmationEvent;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Activity hosting the notification center
 */
public class MessagesActivity extends IFSActivityController {

    /**
     * True from the moment an error dialog is shown until a DialogConfirmationEvent arrives. While
     * it is true, further errors are dropped rather than queued.
     */
    private boolean localDialogOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleResId(R.string.notification_center_screen_title);

        setHeaderVisibility(0);
        initLayout(R.layout.messages_activity, new int[]{R.id.fragment_notification_center});

        localDialogOpen = false;
        // A first launch has no bundle, so the flag stays false. After recreation, the saved value
        // is used.
        if (savedInstanceState != null) {
            localDialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the flag is lost on recreation.
        outState.putBoolean("LOCAL_DIALOG_OPEN", localDialogOpen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.getClient().register(this);

        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_PUSHNOTIFICATION_MESSAGES_SELECTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.getClient().unregister(this);

        AnalyticsTracker.stopTracking();
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        NavigationMenu.getInstance();
        return NavigationMenu.messagesItem;
    }

    /**
     * <code>onDialogConfirmationEvent</code> will receive the event when the dialog is dismissed.
     *
     * @param dialogEvent DialogConfirmationEvent
     */
    @com.squareup.otto.Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent dialogEvent) {
        // Clears the guard so the next error can open a dialog.
        localDialogOpen = false;
    }

    /**
     * @param notificationErrorEvent we use this class to get info about the source
     *                               of the {@link NotificationErrorEvent}
     *                               and decide which error to display to the user.
     */
    @com.squareup.otto.Subscribe
    public void onNotificationErrorEvent(NotificationErrorEvent notificationErrorEvent) {

        EventType type = notificationErrorEvent.getType();
        ResponseErrorType errorType = notificationErrorEvent.getResponseErrorType();


        // The connection error kind is checked before the event type. Any NO_CONNECTION_ERROR or
        // NETWORK_ERROR gets its own network message whatever the type, and only other error kinds
        // reach the switch.
        if (ResponseErrorType.NO_CONNECTION_ERROR == errorType) {
            String title = AppUtils.getStringResource(R.string.error_dialog_title);
            String error = "" + AppUtils.getStringResource(R.string.AlertMessage_NetworkErrorInternet);
            showErrorDialog(new StringPair(title, error));
        }
        else if (ResponseErrorType.NETWORK_ERROR == errorType) {
            String title = AppUtils.getStringResource(R.string.AlertTitle_NetworkError);
            String error = "" + AppUtils.getStringResource(R.string.AlertMessage_NetworkError);
            showErrorDialog(new StringPair(title, error));
        }
        else {
            // GET_MESSAGES and every other type produce the same title and message, so the switch
            // does not change the result.
            switch (type) {
                case GET_MESSAGES: {
                    String title = AppUtils.getStringResource(R.string.error_dialog_title);
                    String error = "" + AppUtils.getStringResource(R.string.notification_service_unavailable);
                    showErrorDialog(new StringPair(title, error));
                    break;
                }
                default: {
                    String title = AppUtils.getStringResource(R.string.error_dialog_title);
                    String error = "" + AppUtils.getStringResource(R.string.notification_service_unavailable);
                    showErrorDialog(new StringPair(title, error));
                    break;
                }
            }
        }
    }

    /**
     * show the error dialog unless one is already open
     *
     * @param errorPair dialog title and error
     */
    private void showErrorDialog(StringPair errorPair) {
        // A second error while a dialog is open is discarded. For example, two network errors in a
        // row show only the first.
        if (!localDialogOpen) {
            localDialogOpen = true;
            // The DialogConfirmationEvent handed to the dialog is the one
            // onDialogConfirmationEvent receives to clear the flag. The activity class name serves
            // as the fragment tag.
            ConfirmationDialog.newInstance(errorPair.first, errorPair.second, new DialogConfirmationEvent()).
                    show(getSupportFragmentManager(), getClass().getName());
        }
    }
}
