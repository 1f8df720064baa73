/*
 * Hosts the push notification settings and condition editor fragments and turns notification
 * errors into one confirmation dialog at a time. onAttachFragment stores each fragment by its
 * container id, and onCreate pushes the restored edit mode into whichever of them is set. An error
 * returned by the settings fragment is wrapped in a Message and posted to the shared handler.
 * Between onResume and onPause the activity is registered with AppUtils.getClient(), so its two
 * @Subscribe methods receive error and dialog confirmation events. Errors pick their title and
 * message by response error type first, then by event type. Confirming the dialog opens
 * SettingsActivity, detaches NotificationManager2 and finishes.
 */
package com.banking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.banking.activities.fragment.PushNotificationConditionEditorFragment;
import com.banking.activities.fragment.PushNotificationSettingsFragment;
import com.banking.activities.fragment.dialog.ConfirmationDialog;
import com.banking.controller.IFSActivityController;
import com.banking.events.DialogConfirmationEvent;
import com.banking.notifications.NotificationManager2;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.gcm.NoGooglePlayServiceEvent;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ifs.banking.fiid1140.R;

/**
 * Lets users configure their push notification settings and notification conditions.
 */
public class PushNotificationActivity extends IFSActivityController {
    /**
     * Set through onAttachFragment and null until the settings fragment attaches, so every use
     * checks it first.
     */
    private PushNotificationSettingsFragment settingsFragment;
    private PushNotificationConditionEditorFragment conditionEditorFragment;
    /**
     * Defaults to true in onCreate and is restored from saved state under LOCAL_EDIT_MODE; it
     * decides whether the two fragments are active.
     */
    private boolean editMode;
    /**
     * Guards showErrorDialog so only one error dialog is shown until the user confirms it; saved
     * and restored with the instance state.
     */
    private boolean dialogOpen;
    /**
     * Static, so it is shared by every instance: it is created in onCreate or onResume when null
     * and cleared in onPause, and the null checks before sending then drop messages.
     */
    private static PushNotificationHandler handler;

    /**
     * Opens the settings screen with the Google Play services error code and detaches the notification manager.
     */
    void openSettingsForGooglePlayError(final int errorCode) {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("GOOGLE_PLAY_ERROR_CODE_KEY", errorCode);
        startActivity(intent);
        NotificationManager2.detach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.push_notification_activity,
                new int[] {R.id.fragment_push_notification_settings, R.id.fragment_condition_editor});
        actionBarWrapper.setTitleResId(R.string.notifications_screen_title);
        setHeaderVisibility(View.VISIBLE);

        dialogOpen = false;
        editMode = true;
        if(handler == null) handler = new PushNotificationHandler(this);

        // Saved values override the defaults set just above, so a recreated activity keeps its
        // edit mode and dialog state.
        if(savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("LOCAL_EDIT_MODE");
            dialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
        }

        if(conditionEditorFragment != null && conditionEditorFragment.active != editMode ) {
            conditionEditorFragment.active = editMode;
        }

        if(settingsFragment != null) {
            // setActive returns an error event or null; a non-null event is not shown here but is
            // handed to the handler as message what 2, stored as a serializable under ERROR_EVENT.
            NotificationErrorEvent errorEvent = settingsFragment.setActive(editMode);
            if(errorEvent != null) {
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ERROR_EVENT", errorEvent);
                message.setData(bundle);

                if(handler != null)
                    handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        // The ids compared here are the same container ids passed to initLayout; a fragment with
        // any other id is ignored.
        if(R.id.fragment_push_notification_settings == fragment.getId()) {
            settingsFragment = (PushNotificationSettingsFragment)fragment;
        } else if(R.id.fragment_condition_editor == fragment.getId()) {
            conditionEditorFragment = (PushNotificationConditionEditorFragment)fragment;
        }
    }

    @Override
    public void onPause() {
        // Unregistering here and registering again in onResume means bus events reach this
        // activity only while it is resumed.
        AppUtils.getClient().unregister(this);
        handler = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(handler == null) handler = new PushNotificationHandler(this);
        AppUtils.getClient().register(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("LOCAL_EDIT_MODE", editMode);
        outState.putBoolean("LOCAL_DIALOG_OPEN", dialogOpen);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu resource comes from the action bar wrapper; the notification header item, if
        // present, is hidden and disabled on this screen.
        getMenuInflater().inflate(actionBarWrapper.idFirst, menu);

        MenuItem item;
        item = menu.findItem(R.id.app_header_notification);
        if(item != null) {
            item.setVisible(false);
            item.setEnabled(false);
        }

        return true;
    }

    @Override
    public final boolean onActionItemSelected(final int itemId) {
        return super.onActionItemSelected(itemId);
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }

    @com.squareup.otto.Subscribe @SuppressWarnings("UnusedDeclaration")
    public void onDialogConfirmationEvent(final DialogConfirmationEvent event) {
        // Any confirmation of the error dialog ends this screen: the guard is cleared,
        // SettingsActivity is opened without extras, the notification manager is detached and this
        // activity finishes.
        dialogOpen = false;
        startActivity(new Intent(this, SettingsActivity.class));
        NotificationManager2.detach();
        finish();
    }

    @com.squareup.otto.Subscribe @SuppressWarnings("UnusedDeclaration")
    public void onNotificationErrorEvent(final NotificationErrorEvent errorEvent) {
        EventType eventType = errorEvent.getType();
        ResponseErrorType responseErrorType = errorEvent.getResponseErrorType();

        // Connection problems take precedence over the event type: for example, a GET_MESSAGES
        // failure with NETWORK_ERROR shows the network error texts, not the service unavailable
        // text.
        if(ResponseErrorType.NO_CONNECTION_ERROR == responseErrorType) {
            String alertTitle = AppUtils.getStringResource(R.string.error_dialog_title);
            String alertMessage = "" + AppUtils.getStringResource(R.string.AlertMessage_NetworkErrorInternet);
            showErrorDialog(new StringPair(alertTitle, alertMessage));
        } else if(ResponseErrorType.NETWORK_ERROR == responseErrorType) {
            String alertTitle = AppUtils.getStringResource(R.string.AlertTitle_NetworkError);
            String alertMessage = "" + AppUtils.getStringResource(R.string.AlertMessage_NetworkError);
            showErrorDialog(new StringPair(alertTitle, alertMessage));
        } else {
            // Every event type except NO_ALERTS_CONFIGURATION and NO_PLAY_SERVICE_LIBRARY,
            // including the default, shows the same title and the notification_service_unavailable
            // message.
            switch(eventType) {
                case REGISTER_GCM:
                case UNREGISTER_GCM:
                case UPDATE_GCM: {
                    String alertTitle = AppUtils.getStringResource(R.string.error_dialog_title);
                    String alertMessage = "" + AppUtils.getStringResource(R.string.notification_service_unavailable);
                    showErrorDialog(new StringPair(alertTitle, alertMessage));
                    break;
                }
                case CREATE_DESTINATION:
                case GET_DESTINATIONS:
                case UPDATE_DESTINATION:
                case DELETE_DESTINATION:
                case SUBSCRIBE:
                case GET_SUBSCRIPTIONS:
                case UNSUBSCRIBE:
                case UPDATE_SUBSCRIPTION:
                case GET_EVENT_TYPES:
                case GET_SUBSCRIPTION:
                case GET_MESSAGES: {
                    String alertTitle = AppUtils.getStringResource(R.string.error_dialog_title);
                    String alertMessage = "" + AppUtils.getStringResource(R.string.notification_service_unavailable);
                    showErrorDialog(new StringPair(alertTitle, alertMessage));
                    break;
                }
                case NO_ALERTS_CONFIGURATION: {
                    String alertTitle = AppUtils.getStringResource(R.string.error_dialog_title);
                    String alertMessage = AppUtils.getStringResource(R.string.configuration_missing_dialog);
                    showErrorDialog(new StringPair(alertTitle, alertMessage));
                    break;
                }
                case NO_PLAY_SERVICE_LIBRARY: {
                    // The cast assumes that events of this type are NoGooglePlayServiceEvent
                    // instances; the result code is the one reported for Google Play services.
                    NoGooglePlayServiceEvent googleErrorEvent = (NoGooglePlayServiceEvent)errorEvent;
                    int resultCode = googleErrorEvent.resultCode;

                    // Only a user-recoverable code with a live handler is forwarded, as message
                    // what 1 with the code in arg1; for any other code, the device-not-supported
                    // dialog is shown instead.
                    if(!GooglePlayServicesUtil.isUserRecoverableError(resultCode) || handler == null) {
                        String alertTitle = AppUtils.getStringResource(R.string.error_dialog_title);
                        String alertMessage = "" + AppUtils.getStringResource(R.string.notification_device_not_supported);
                        showErrorDialog(new StringPair(alertTitle, alertMessage));
                        break;
                    }

                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = resultCode;
                    handler.sendMessage(message);
                    break;
                }
                default: {
                    String alertTitle = AppUtils.getStringResource(R.string.error_dialog_title);
                    String alertMessage = "" + AppUtils.getStringResource(R.string.notification_service_unavailable);
                    showErrorDialog(new StringPair(alertTitle, alertMessage));
                    break;
                }
            }
        }
    }

    private void showErrorDialog(final StringPair dialog) {
        // While a dialog is open, further errors are dropped rather than queued; the dialog
        // carries a DialogConfirmationEvent, the type onDialogConfirmationEvent subscribes to, and
        // is tagged with this class name.
        if(!dialogOpen) {
            dialogOpen = true;
            ConfirmationDialog dlg = ConfirmationDialog.newInstance(dialog.first, dialog.second, new DialogConfirmationEvent());
            dlg.show(getSupportFragmentManager(), getClass().getName());
        }
    }
}
