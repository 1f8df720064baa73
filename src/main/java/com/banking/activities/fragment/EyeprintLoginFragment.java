/*
 * Signs a user in with an eyeprint and turns failures into dialogs. A click captures an eyeprint,
 * opens the local eyeprint vault and sends its alternate credential; onResponse and
 * mapErrorMessage then start the login service or show one of two error dialogs. Confirming a
 * dialog posts an event that the subscribers here receive while registered between onResume and
 * onPause. A dialog that can't be shown is parked in pendingAction3 and replayed in onResume;
 * onDestroy copies that code and listenerId into static fields for a recreated fragment to take
 * back in onActivityCreated.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.activities.LoginActivity;
import com.banking.activities.fragment.dialog.ConfirmationDialog;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.events.DialogConfirmationEvent;
import com.banking.events.EyeprintDialogConfirmationEvent;
import com.banking.session.ConfigObserver;
import com.banking.session.SessionConfig;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;
import com.banking.model.request.beans.AuthTokenAlternateInfoObj;
import com.eyeprint.capture.EyeprintCapture;
import com.ifs.banking.fiid1140.R;

public class EyeprintLoginFragment extends BaseActivityFragment implements ConfigObserver {
    /**
     * Holds listenerId from onDestroy to the next onActivityCreated that has saved state; -1 means
     * nothing is held.
     */
    private static long savedStateId = -1;
    /**
     * When set, the next onResume swaps any pending dialog for the loading dialog; both response
     * paths reset it.
     */
    private static boolean retryPending = false;
    /**
     * Carries pendingAction3 across recreation in the same way savedStateId carries listenerId.
     */
    private static int savedPendingAction = -1;
    private Button loginButton;
    private EyeprintLoginListener parentListener;
    /**
     * Counts confirmed auth-error dialogs since onActivityCreated, which resets it to 0.
     */
    private int failureCount = 0;
    private int maxFailures = Integer.MAX_VALUE;
    /**
     * Deferred error dialog: 101 replays showRemoveEyeprintError, 102 replays showAuthError and -1
     * means none.
     */
    private int pendingAction3 = -1;
    private final View.OnClickListener clickListener = new EyeprintLoginClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.eyeprint_layout, null);
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Each static is reset to -1 after being copied, so a later fragment does not take the
            // same value again.
            if (this.listenerId != savedStateId) {
                this.listenerId = savedStateId;
                savedStateId = -1;
            }
            if (this.pendingAction3 != savedPendingAction) {
                this.pendingAction3 = savedPendingAction;
                savedPendingAction = -1;
            }
        }
        // Outside LoginActivity parentListener stays null and retries are not forwarded; the cast
        // requires LoginActivity to implement EyeprintLoginListener.
        if (getActivity() instanceof LoginActivity) {
            this.parentListener = (EyeprintLoginListener) getActivity();
        }
        this.loginButton = (Button) findViewSafe(R.id.Btn_Eyeprint_Login);
        this.loginButton.setOnClickListener(this.clickListener);
        this.failureCount = 0;
    }

    @Override
    public void onResume() {
        // Registers the Subscribe methods below on the client bus; onPause unregisters them.
        AppUtils.getClient().register(this);
        if (retryPending) {
            clearPendingDialog();
            showLoadingDialog();
            retryPending = false;
        }
        if (this.pendingAction3 >= 0) {
            switch (this.pendingAction3) {
                case 101:
                    showRemoveEyeprintError();
                    break;
                case 102:
                    showAuthError();
                    break;
            }
            // Reset after the switch, so each deferred dialog is replayed once.
            this.pendingAction3 = -1;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getClient().unregister(this);
    }

    @Override
    public final void mapErrorMessage(Message msg) {
        retryPending = false;
        clearPendingDialog();
        new StringBuilder("onErrorResponse").append(msg.arg1).append("      ").append(msg.arg2).append("    ").append(msg.toString());
        AppUtils.checkLoggingEnabled();
        // The error container is looked up by arg2, not arg1.
        ErrorDataContainer errorData = AppState.getInstance().getErrorContainer(msg.arg2);
        if (errorData != null) {
            new StringBuilder("ErrorDataContainer").append(errorData.getErrorCode()).append("  ").append(errorData.getErrorMessage()).append("    ").append(errorData.getStatusMessage()).append("  ").append(errorData.getErrorType());
            AppUtils.checkLoggingEnabled();
        }
        // These six codes clear the stored eyeprint login and show the remove-eyeprint message;
        // any other code, a null code or no container shows the generic auth error, e.g. "25105"
        // removes but a null errorData does not.
        if (errorData != null && errorData.getErrorCode() != null && (errorData.getErrorCode().equals("25141") || errorData.getErrorCode().equals("25143") || errorData.getErrorCode().equals("25144") || errorData.getErrorCode().equals("25105") || errorData.getErrorCode().equals("26345") || errorData.getErrorCode().equals("25140"))) {
            showRemoveEyeprintError();
        } else {
            showAuthError();
        }
    }

    @Override
    public final void onResponse(Message msg) {
        retryPending = false;
        new StringBuilder("sendNotification").append(msg.arg1).append("      ").append(msg.arg2).append("    ").append(msg.toString());
        AppUtils.checkLoggingEnabled();
        // Only 2002 counts as success and 2008 goes to error mapping; every other arg1 shows the
        // auth error.
        switch (msg.arg1) {
            case 2002:
                AnalyticsTracker.trackEvent(AnalyticsEvent.EYE_PRINT_LOGIN_SUCCESS);
                startLoginService();
                break;
            case 2004:
                AppUtils.checkLoggingEnabled();
                // falls through to the generic failure
            default:
                showAuthError();
                break;
            case 2008:
                mapErrorMessage(msg);
                break;
        }
    }

    /**
     * The eyeprint captured now opens the eyeprint vault; its alternate credential signs in
     * (1059). Another eyeprint opens nothing and gets the auth error.
     */
    final void logInWithEyeprint() {
        final String eyeprintKey = EyeprintCapture.capture();
        final SecureLoginManager loginManager = SecureLoginManager.getInstance();
        // The null check runs first, so openEyeprintVault is never called with a null key.
        if (eyeprintKey == null || !loginManager.openEyeprintVault(eyeprintKey, PreferenceStore.getString("eyeprint_uuid"))) {
            showAuthError();
            return;
        }
        final AuthTokenAlternateInfoObj request = new AuthTokenAlternateInfoObj();
        // The request carries the fiid string resource and the vault's AlternateCredential value;
        // startRequest sends it.
        request.setFiId(AppUtils.getStringResource(R.string.fiid));
        request.setValue(loginManager.getEyeprintValue("AlternateCredential"));
        startRequest(request);
    }

    private void showAuthError() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_EYE_PRINT_VERIFICATION_FAILURE);
        // While the activity is unavailable the error is parked as 102; analytics is tracked
        // before the check, so a replayed dialog is tracked again.
        if (isActivityUnavailable()) {
            this.pendingAction3 = 102;
            return;
        }
        // rememberMe stays true while the dialog is up; the DialogConfirmationEvent subscriber
        // sets it back to false.
        AppState.getInstance().rememberMe = true;
        ConfirmationDialog.create(AppUtils.getStringResource(R.string.eyeprint_authentication_error), -1, AppUtils.getStringResource(R.string.eyeprint_verification_error_message), new DialogConfirmationEvent()).showDialog(getActivity().getSupportFragmentManager(), getClass().getName());
    }

    private void showRemoveEyeprintError() {
        AppUtils.checkLoggingEnabled();
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_EYE_PRINT_VERIFICATION_FAILURE);
        if (isActivityUnavailable()) {
            this.pendingAction3 = 101;
            return;
        }
        // The stored eyeprint login is cleared before the dialog appears, so it is gone whether or
        // not the user confirms.
        clearEyeprintLogin();
        ConfirmationDialog.create(AppUtils.getStringResource(R.string.eyeprint_authentication_error), -1, AppUtils.getStringResource(R.string.eyeprint_verification_error_message_remove_eyeprint), new EyeprintDialogConfirmationEvent()).showDialog(getActivity().getSupportFragmentManager(), getClass().getName());
    }

    @com.squareup.otto.Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        // Each confirmation counts one failure and falls back to username login; with a
        // LoginActivity host the parent is then asked to retry.
        this.failureCount++;
        AppState.getInstance().rememberMe = false;
        if (this.failureCount > this.maxFailures) {
            clearEyeprintLogin();
            this.failureCount = 0;
            PreferenceStore.putString("preferred_login_mode", "username_login");
            startActivity(new Intent(getHostContext(), LoginActivity.class));
            return;
        }
        PreferenceStore.putString("preferred_login_mode", "username_login");
        if (this.parentListener != null) {
            this.parentListener.onRetryRequested();
        }
    }

    @com.squareup.otto.Subscribe
    public void onConfirmationEvent(EyeprintDialogConfirmationEvent event) {
        PreferenceStore.putString("preferred_login_mode", "username_login");
        startActivity(new Intent(getHostContext(), LoginActivity.class));
    }

    private static void clearEyeprintLogin() {
        SecureLoginManager.getInstance().deleteEyeprintVault();
        // eyeprint_id is read here, before the next line removes it, because it names the
        // PrefsStore holding AlternateCredentialID, so these two lines must stay in this order.
        new PrefsStore(PreferenceStore.getString("eyeprint_id")).remove("AlternateCredentialID");
        PreferenceStore.removeKey("eyeprint_id");
        SessionConfig.getInstance();
        PreferenceStore.putString("preferred_login_mode", "username_login");
    }

    @Override
    public void onDestroy() {
        // A listenerId of -1 is not saved and leaves any held value in place, while pendingAction3
        // is saved even when it is -1.
        if (this.listenerId != -1) {
            savedStateId = this.listenerId;
        }
        savedPendingAction = this.pendingAction3;
        super.onDestroy();
    }
}
