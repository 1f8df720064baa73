/*
 * Manages eyeprint login for the current user. showUnsupportedDeviceAlert captures an eyeprint and
 * sends an enrolment request (1058). A successful 1058 response stores the returned credential id,
 * builds an eyeprint vault holding the consumer key and secret, and records enrolment in
 * preferences. A successful 1060 response clears the vault and those preferences through
 * resetErrorButtons. Failure responses redraw the controls and raise an error dialog.
 * showErrorAlert redraws the button or switch from preferences on resume and after each response.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.activities.LoginActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.ConditionalCheckedSwitch;
import com.banking.components.IFSButton;
import com.banking.config.FiConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.AlternateCredentialsDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.account.AlternateCredential;
import com.banking.model.request.beans.AlternateCredentialsDeleteInfoObj;
import com.banking.model.request.beans.AlternateCredentialsInfoObj;
import com.banking.session.SessionConfig;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;
import com.eyeprint.capture.EyeprintCapture;
import com.ifs.banking.fiid1140.R;

/**
 * Settings screen for enabling and disabling eyeprint login.
 */
public class EyeprintSettingsFragment extends SessionFragment {
    private IFSButton enableButton;

    private TextView questionText;

    ConditionalCheckedSwitch eyeprintSwitch;

    /**
     * Each listener is created once with this fragment and attached to its view in
     * onActivityCreated.
     */
    private final View.OnClickListener enableClickListener = new EyeprintSettingsToggleListener(this);

    private final View.OnClickListener switchClickListener = new EyeprintSettingsSwitchListener(this);

    private final View.OnTouchListener switchTouchListener = new EyeprintSettingsTouchListener(this);

    /**
     * Holds the captured key between capture and the 1058 response, where it creates and opens the
     * vault.
     */
    private String eyeprintKey;

    /**
     * Tracks the enable attempt and enrols the eyeprint captured now; with none, tells the user
     * that the device is not supported.
     */
    void showUnsupportedDeviceAlert() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.EYE_PRINT_ENABLE_CLICK);
        SessionConfig.getInstance();
        // The captured eyeprint locks the vault of the credential that enrolment (1058) brings.
        eyeprintKey = EyeprintCapture.capture();
        // The request carries only FIID, username and credential type; the credential id and value
        // come back in the data container read by onResponse.
        if (eyeprintKey != null) {
            final AlternateCredentialsInfoObj enrolment = new AlternateCredentialsInfoObj();
            enrolment.setFIID(AppUtils.getStringResource(R.string.fiid));
            enrolment.setFICustomerId(AppState.getInstance().username);
            enrolment.setAlternateCredential(new AlternateCredential());
            enrolment.getAlternateCredential().setType("EYEPRINT_ID");
            this.startRequest(enrolment);
            // The return skips the unsupported-device tracking and the 7007 dialog.
            return;
        }
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_EYE_PRINT_UNSUPPORTED_DEVICE);
        requestHostAction(7007);
    }

    /**
     * Requests deletion of the stored eyeprint alternate credential when logged in.
     */
    void deleteEyeprintCredential() {
        // When logged out, nothing is sent.
        if (AppState.getInstance().loggedIn) {
            AppUtils.checkLoggingEnabled();
            final AlternateCredentialsDeleteInfoObj deleteInfo = new AlternateCredentialsDeleteInfoObj();
            deleteInfo.setFIID(AppUtils.getStringResource(R.string.fiid));
            deleteInfo.setFICustomerId(AppState.getInstance().username);
            // The id comes from the per-user store keyed by the hashed user id, where onResponse
            // saved it after enrolment.
            deleteInfo.setmAlternateCredentialId(
                    new PrefsStore(SecureLoginManager.getHashedUserId()).getString("AlternateCredentialID"));
            AppUtils.checkLoggingEnabled();
            this.startRequest(deleteInfo);
        }
    }

    static boolean isLoggedIn() {
        return AppState.getInstance().loggedIn;
    }

    /**
     * Returns whether eyeprint is enrolled for the current user.
     */
    static boolean isEnrolledForCurrentUser() {
        // eyeprint_id holds the hashed id of the enrolled user, so if another user enrolled on
        // this device, the result is false.
        if (PreferenceStore.hasKey("eyeprint_id")) {
            SecureLoginManager.getInstance();
            if (SecureLoginManager.getHashedUserId().equals(PreferenceStore.getString("eyeprint_id"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LayoutInflater mInflater = this.cloneInflaterWithFactory(inflater);
        this.contentView = mInflater.inflate(R.layout.eyeprint_settings_layout, null);

        return contentView;
    }

    /*
     * (non-Javadoc)
     * @see com.banking.controller.SessionFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.notifyHostEvent(View.VISIBLE);
        
        enableButton = ((IFSButton) findViewSafe(R.id.Btn_Eyeprint_Enable));
        enableButton.setOnClickListener(enableClickListener);


        eyeprintSwitch =  (ConditionalCheckedSwitch) findViewSafe(R.id.eyeprint_switch);
        // The switch gets both a click and a touch listener.
        eyeprintSwitch.setOnClickListener(switchClickListener);
        eyeprintSwitch.setOnTouchListener(switchTouchListener);

        questionText = (TextView) findViewSafe(R.id.textViewwhatisanswer);

        // The label comes from the FI configuration; an empty label keeps the layout's text.
        final String eyePrint = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getEyeprintId().getLabel().getString();
        if (!TextUtils.isEmpty(eyePrint)) {
            questionText.setText(eyePrint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the controls from preferences each time the screen returns.
        this.showErrorAlert();
    }

    @Override
    protected final Dialog createDialog(final int id) {
        final Dialog dialog;
        switch (id) {
        case 7002:
            // enable eyeprint
            AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setMessage(AppUtils.getStringResource(R.string.eyeprint_remember_device_enable_message))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsUncheckListener(this));
            final Dialog rememberDeviceEnableDialog = builder.create();
            // Every dialog here is non-cancelable and ignores outside taps, so only its buttons
            // close it and decide the next step.
            rememberDeviceEnableDialog.setCancelable(false);
            rememberDeviceEnableDialog.setCanceledOnTouchOutside(false);
            dialog = rememberDeviceEnableDialog;
            break;
        case 7003:
            // login required to enable eyeprint
            builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setTitle(R.string.keyword_sorry)
                   .setMessage(AppUtils.getStringResource(R.string.eyeprint_login_to_enable_message))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsLoginListener(this));
            final Dialog loginToEnableDialog = builder.create();
            loginToEnableDialog.setCancelable(false);
            loginToEnableDialog.setCanceledOnTouchOutside(false);
            dialog = loginToEnableDialog;
            break;
        case 7004:
            // enrollment error
            builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setTitle(R.string.keyword_sorry)
                   .setMessage(AppUtils.getStringResource(R.string.eyeprint_enrollment_error))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsUncheckCloseListener(this));
            final Dialog enrollmentErrorDialog = builder.create();
            enrollmentErrorDialog.setCancelable(false);
            enrollmentErrorDialog.setCanceledOnTouchOutside(false);
            dialog = enrollmentErrorDialog;
            break;
        case 7005:
            // unenroll error
            builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setTitle(R.string.keyword_sorry)
                   .setMessage(AppUtils.getStringResource(R.string.eyeprint_unenrollment_error))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsCheckCloseListener(this));
            final Dialog unenrollmentErrorDialog = builder.create();
            unenrollmentErrorDialog.setCancelable(false);
            unenrollmentErrorDialog.setCanceledOnTouchOutside(false);
            dialog = unenrollmentErrorDialog;
            break;
        case 7006:
            // logout
            builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setTitle(R.string.terminal_success_screen_title)
                   .setMessage(AppUtils.getStringResource(R.string.eyeprint_logout))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsPasswordListener(this))
                   .setNegativeButton(R.string.ActionSheetButton_Cancel, new EyeprintSettingsDialogDismissListener(this));
            final Dialog logoutDialog = builder.create();
            logoutDialog.setCancelable(false);
            logoutDialog.setCanceledOnTouchOutside(false);

            dialog = logoutDialog;
            break;
        case 7007:
            // unsupported device
            builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setMessage(AppUtils.getStringResource(R.string.eyeprint_device_unsupported))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsCloseListener(this));
            final Dialog unsupportedDeviceDialog = builder.create();
            unsupportedDeviceDialog.setCancelable(false);
            unsupportedDeviceDialog.setCanceledOnTouchOutside(false);
            dialog = unsupportedDeviceDialog;
            break;
        case 7008:
            // disable all confirmation
        	builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            builder.setMessage(AppUtils.getStringResource(R.string.eyeprint_disableall_message))
                   .setPositiveButton(R.string.AlertButton_OK, new EyeprintSettingsRetryListener(this))
                   .setNegativeButton(R.string.ActionSheetButton_Cancel, new EyeprintSettingsDismissListener(this));
            final Dialog disableAllDialog = builder.create();
            disableAllDialog.setCancelable(false);
            disableAllDialog.setCanceledOnTouchOutside(false);
            dialog = disableAllDialog;
        	break;
        default:
            dialog = super.createDialog(id);
            break;
        }
        return dialog;
    }

    /**
     * Shows the enable button or, once eyeprint was enabled, the switch reflecting whether it is enrolled.
     */
    private void showErrorAlert() {
        // The switch is hidden first, so it shows only once isAlreadyEnabled is set. The enable
        // button is hidden then but otherwise keeps its current visibility.
        eyeprintSwitch.setVisibility(View.GONE);
        if(PreferenceStore.getBoolean("isAlreadyEnabled")) {
            enableButton.setVisibility(View.GONE);
            eyeprintSwitch.setVisibility(View.VISIBLE);
            
            // Checked reflects whether any eyeprint_id is stored, not whether it matches the
            // current user as isEnrolledForCurrentUser checks.
            if(PreferenceStore.hasKey("eyeprint_id")) {
                eyeprintSwitch.setCheckedReal(true);
            } else {
                eyeprintSwitch.setCheckedReal(false);
            }
        }

    }

    @Override
    public final void mapErrorMessage(final Message msg) {
        super.mapErrorMessage(msg);

        new StringBuilder("onErrorResponse").append(msg.arg1).append("      ").append(msg.arg2).append("    ")
                .append(msg.toString());
        AppUtils.checkLoggingEnabled();
        // Error containers are looked up by the request type in arg2.
        final ErrorDataContainer dataContainer = AppState.getInstance().getErrorContainer(msg.arg2);
        if (dataContainer != null) {
            new StringBuilder("ErrorDataContainer").append(dataContainer.getErrorCode()).append("      ")
                    .append(dataContainer.getErrorMessage()).append("    ").append(dataContainer.getStatusMessage())
                    .append("     ").append(dataContainer.getErrorType());
            AppUtils.checkLoggingEnabled();
        }
    }

    @Override
    public final void onResponse(final Message msg) {
        new StringBuilder("sendNotification").append(msg.arg1).append("      ").append(msg.arg2).append("    ")
                .append(msg.toString()).append("         mReqType=").append(msg.arg2);
        AppUtils.checkLoggingEnabled();
        // arg1 chooses the outcome and arg2 the request type. 2002 stores or clears enrolment,
        // 2004 always raises the error dialog, and 2008 raises it only for the listed error codes.
        switch (msg.arg1) {
        case 2002:
            this.onRequestCompleted();
            if (msg.arg2 == 1058) {
                final AlternateCredentialsDataContainer dataContainer =
                        (AlternateCredentialsDataContainer) AppState.getInstance().getDataContainer(
                                AlternateCredentialsDataContainer.class.getName());
                String alternateCredential = "";
				String alternateCredentialValue = "";
                if (dataContainer.getList() != null) {
                    for (final AlternateCredential alternateCredentials : dataContainer.getList()) {
                        // If several EYEPRINT_ID entries exist, the last one in list order wins.
                        // alternateCredential takes the value and alternateCredentialValue the id;
                        // that id is what deleteEyeprintCredential later sends.
                        if (alternateCredentials.getType().equals("EYEPRINT_ID")) {
                        	alternateCredential = alternateCredentials.getValue();
							alternateCredentialValue = alternateCredentials.getId();
                        }
                    }
                }
                // Set before the vault work so showErrorAlert shows the switch even if that work
                // fails.
                PreferenceStore.putBoolean("isAlreadyEnabled", true);
                final SecureLoginManager loginManager = SecureLoginManager.getInstance();
                // A new uuid for each enrolment; it is stored and used with eyeprintKey to create
                // and open the vault.
                final String uuid = AppUtils.generateUuid();
                PreferenceStore.putString("eyeprint_uuid", uuid);
                // if an eyeprint vault already exists, delete it
                if (SecureLoginManager.isEyeprintVaultPresent()) {
                    AppUtils.checkLoggingEnabled();
                    SecureLoginManager.getInstance().deleteEyeprintVault();
                    AppUtils.checkLoggingEnabled();
                }
                // If creation fails, nothing goes into the vault, but the preference writes below
                // still run.
                if (!loginManager.createEyeprintVault(eyeprintKey, uuid)) {
                    // failed to create eyeprint vault
                    AppUtils.checkLoggingEnabled();
                } else {
                    new StringBuilder("Eyeprintkey used for creating the vault - ").append(eyeprintKey);
                    AppUtils.checkLoggingEnabled();
                    // The keys are read from the user values before the vault opens so they can be
                    // copied into it. They are written only if opening succeeds, and the vault is
                    // closed after the three writes.
                    final String oAuthTokenKey = loginManager.getUserValue("ConsumerKey");
                    final String oAuthSecretKey = loginManager.getUserValue("ConsumerSecret");
                    if (loginManager.openEyeprintVault(eyeprintKey, uuid)) {
                        loginManager.putEyeprintValue("ConsumerKey", oAuthTokenKey);
                        loginManager.putEyeprintValue("ConsumerSecret", oAuthSecretKey);
                        loginManager.putEyeprintValue("AlternateCredential", alternateCredential);                        
                        loginManager.closeEyeprintVault();
                    }
                }
                // save the credential key as it is needed for deleting the alternate credential
                final PrefsStore store =
                        new PrefsStore(SecureLoginManager.getHashedUserId());

                // Stored under the hashed user id, the same store deleteEyeprintCredential reads
                // from.
                store.putString("AlternateCredentialID", alternateCredentialValue);
                // Storing the hashed id here is what makes isEnrolledForCurrentUser true for this
                // user and checks the switch in showErrorAlert.
                PreferenceStore.putString("eyeprint_id", SecureLoginManager.getHashedUserId());
                PreferenceStore.putString("login_to_display", "eyeprint_login");
                AnalyticsTracker.trackEvent(AnalyticsEvent.EYE_PRINT_ENROLLMENT_SUCCESS);
                this.showErrorAlert();
            } else if (msg.arg2 == 1060) {
                // For 1060, the vault and enrolment preferences are removed.
                this.resetErrorButtons();
            }
            break;
        case 2004:
            if (msg.arg2 == 1058) {
                // Completion is signalled before redrawing, and the matching error dialog (7004
                // for 1058, 7005 for 1060) is requested.
                this.onRequestCompleted();
                this.showErrorAlert();
                this.requestHostAction(7004);

            } else if (msg.arg2 == 1060) {
                this.onRequestCompleted();
                this.showErrorAlert();
                this.requestHostAction(7005);
            }
            break;
        case 2008:

            if (msg.arg2 == 1058) {
                this.onRequestCompleted();
                this.showErrorAlert();
                final ErrorDataContainer dataContainer =
                        AppState.getInstance().getErrorContainer(msg.arg2);
                // With no error container, or any code outside this list, the controls are redrawn
                // but no dialog is requested.
                if (dataContainer != null
                        && (dataContainer.getErrorCode().equals("25140")
								|| dataContainer.getErrorCode().equals("26345") || dataContainer.getErrorCode().equals(
										"25105"))) {

                    this.requestHostAction(7004);
                }
            }

            // arg2 cannot be both types, so at most one of the two blocks runs.
            if (msg.arg2 == 1060) {
                this.onRequestCompleted();
                this.showErrorAlert();
                final ErrorDataContainer dataContainer =
                        AppState.getInstance().getErrorContainer(msg.arg2);
                if (dataContainer != null && (dataContainer.getErrorCode().equals("25141") || dataContainer.getErrorCode().equals("26345")
                		|| dataContainer.getErrorCode().equals("25140") || dataContainer.getErrorCode().equals("25105"))) {
                    this.requestHostAction(7005);
                }
            }
            break;
        default:
            // Outcomes not handled here go to the superclass.
            super.onResponse(msg);
            break;
        }
    }

    @Override
    public final boolean onLogoutRequested() {
        // Acts only when logged in, a logout is pending or FORCE_LOGOUT is set, but returns true
        // in every case.
        if (AppState.getInstance().loggedIn || BaseActivityFragment.isLogoutPending()
                || PreferenceStore.getBoolean("FORCE_LOGOUT")) {
            this.loginIntent = new Intent(this.context, LoginActivity.class);
            this.loginIntent.putExtra("timeout", true);
            this.loginIntent.putExtra("keyRestartGroup", true);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The session is ended only while still logged in; navigateToLogin runs for all three
            // triggers.
            if (AppState.getInstance().loggedIn) {
                this.logoutOrXSell(true, true);
            }
            this.navigateToLogin();
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.banking.controller.SessionFragment#navigateToLogin()
     */
    @Override
    public final void navigateToLogin() {
        // Cookies and the logged-in flag are cleared before goToLogin, so the login screen starts
        // from a logged-out state.
        this.clearCookies();
        AppState.getInstance().setLoggedIn(false);
        this.goToLogin();
    }

    final void resetErrorButtons() {
        final String prefLoginMode = PreferenceStore.getString("preferred_login_mode");
		final boolean isEyePrintType = AppState.getInstance().loggedIn
                && "eyeprint_login".equals(prefLoginMode);

		SecureLoginManager.getInstance().deleteEyeprintVault();
        // eyeprint_id is read before removal at 605 so that the stored user's per-user store can
        // be opened. That user can differ from the current one.
        final String user = PreferenceStore.getString("eyeprint_id");
        final PrefsStore eyeprint_store = new PrefsStore(user);
        eyeprint_store.remove("AlternateCredentialID");
        PreferenceStore.removeKey("eyeprint_id");

		SessionConfig.getInstance();
		PreferenceStore.putString("preferred_login_mode", "username_login");
		
		if (AppState.getInstance().loggedIn && isEyePrintType) {
			// A logged-in session that used eyeprint mode is ended, because its login mode has
			// just been switched away.
			logoutOrXSell(false, false);
		}
		
		// eyeprint_id is gone now, so the switch redraws unchecked.
		showErrorAlert();
    }

    @Override
	public final boolean handleKeyEvent(KeyEvent event)
	{
		boolean handled = false;
		// Back and Home both finish the host and report handled; any other key returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
		{
			this.finishHost();
			handled = true;
		}
		return handled;
	}

}
