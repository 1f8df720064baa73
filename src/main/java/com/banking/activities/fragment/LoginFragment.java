/*
 * Login screen fragment: it wires up the user-ID, password, save-user-ID switch and menu links,
 * restores a saved encrypted user name, and shows errors passed in through the host intent.
 * attemptLogin checks the input, stores or clears the saved name, moves a per-user
 * shared-preferences file to a name based on the encrypted user name, and starts an auth-token
 * request. Results come back through canShowPendingError, mapErrorMessage, onPendingRefresh and
 * onRequestCompleted, which branch on AppState's pendingRequest. Between the request and those
 * callbacks, the user name and password wait in static fields.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.activities.MFAAddChannelActivity;
import com.banking.activities.MFAConfirmIdActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.EditTextMasking;
import com.banking.components.Switch;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.request.beans.ClientCredentialInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.CryptoHelper;
import com.banking.utils.PrefsStore;
import com.banking.utils.PreferenceStore;
import com.banking.utils.SessionManager;
import com.banking.utils.SessionManager2;
import com.di.mobilesdk.network.ConnectivityCheck;
import com.di.mobilesdk.error.ResponseException;
import com.ifs.banking.fiid1140.R;

import java.io.File;
import java.util.Map;

public class LoginFragment
        extends BaseActivityFragment {

    /**
     * Encrypted user name from the latest attemptLogin. It is static so the response callbacks and
     * loginWithCredentials can reuse it, and showPendingError sets it to null.
     */
    private static String encodedUsername;
    /**
     * Plain password kept from attemptLogin until a callback uses it. It is cleared by
     * showPendingError and when MFA is required.
     */
    private static String password;
    /**
     * Set by loginWithCredentials and read for request 1028 in onPendingRefresh, to decide whether
     * the user name and password go into the login intent.
     */
    private static boolean includeCredentials;
    /**
     * Package-visible so EnterKeyListener can ignore Enter while a request is pending.
     * attemptLogin sets it true after startRequest; canShowPendingError, mapErrorMessage and
     * onPendingRefresh clear it.
     */
    static boolean loginInProgress = false;
    protected EditTextMasking userIdField;
    protected Button loginButton;
    /**
     * Follows the switch through SaveUserIdCheckListener. attemptLogin reads it to decide whether
     * the user name is stored, and onNewIntent reads it to decide whether the user field keeps its
     * text.
     */
    protected boolean saveUserId;
    private EditText passwordField;
    private Switch saveUserIdSwitch;
    private View locationsLink;
    private final View.OnClickListener loginClickListener = new LoginClickListener(this);
    private final View.OnKeyListener loginKeyListener = new EnterKeyListener(this);
    private final CompoundButton.OnCheckedChangeListener saveUserIdListener = new SaveUserIdCheckListener(this);

    /**
     * Static entry point that TimeoutAlertRunnable uses to show the inactivity alert on the given
     * fragment.
     */
    static void showInactivityAlert(LoginFragment fragment) {
        fragment.showErrorById(R.string.AlertMessage_InActivity, R.string.AlertTitle_InActivity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(layoutInflater).inflate(R.layout.login_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        findViewSafe(R.id.login_box).setBackgroundColor(getResources().getColor(R.color.white));

        View menu = findViewSafe(R.id.login_menu);
        View storeLink = menu.findViewById(R.id.more_link);
        this.locationsLink = menu.findViewById(R.id.locations_link);

        storeLink.setOnClickListener(new ContactUsClickListener(this));
        this.locationsLink.setOnClickListener(new LocationsClickListener(this));

        this.saveUserIdSwitch = (Switch) findViewSafe(R.id.login_save_userid_switch);
        this.saveUserIdSwitch.setOnCheckedChangeListener(saveUserIdListener);
        // Setting the switch after its listener is attached means any change of state is also
        // copied into saveUserId.
        this.saveUserIdSwitch.setChecked(PreferenceStore.getBoolean("save"));
        this.initialized = true;

        // A keyRestartGroup extra in the host intent empties the back stack.
        if (getHostIntent().hasExtra("keyRestartGroup")) {
            backStack.clear();
        }

        this.userIdField = (EditTextMasking) findViewSafe(R.id.Edt_UserId);

        this.userIdField.setHint(AppUtils.getStringResource(R.string.Username));

        String passwordLength;
        this.passwordField = (EditText) findViewSafe(R.id.Edt_Password);
        this.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        passwordLength = AppUtils.getStringResource(R.string.default_password_maxlength);
        // The maximum password length comes from a string resource, which must parse as an
        // integer. If the resource is null, no length filter is set.
        if (passwordLength != null) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(passwordLength));
            this.passwordField.setFilters(filterArray);
        }

        // The editor action only hides the keyboard; the key listener on the same field is what
        // turns Enter into a login.
        this.passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        this.passwordField.setOnKeyListener(this.loginKeyListener);


        TextView saveLabel = (TextView) findViewSafe(R.id.login_save_userid_text);
        if (saveLabel != null) {
            saveLabel.setText(AppUtils.getFormattedString(R.string.save_userid, new Object[]{
                    AppUtils.getStringResource(R.string.Username)
            }));
        }
        this.loginButton = (Button) findViewSafe(R.id.Btn_Login);

        this.loginButton.setOnClickListener(this.loginClickListener);

        // Runs after userIdField is bound, because initFromIntent fills that field with the saved
        // user name.
        this.initFromIntent(savedInstanceState, this.getHostIntent());

        View signUpLink = findViewSafe(R.id.sign_up_link);
        // The sign-up link is shown only when the configuration has a non-empty mobile
        // registration URL.
        if (!TextUtils.isEmpty(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getMobileRegistration().getUrl())) {
            signUpLink.setVisibility(View.VISIBLE);
            signUpLink.setOnClickListener(new RegistrationClickListener(this));
        } else {
            signUpLink.setVisibility(View.GONE);
        }

        // Connectivity is checked once, here; the locations link is hidden when there is no
        // network at setup time.
        if (ConnectivityCheck.isConnected()) {
            this.locationsLink.setVisibility(View.VISIBLE);
        } else {
            this.locationsLink.setVisibility(View.GONE);
        }

        // Runs after initFromIntent, so the saved user name is already in place when focus is
        // chosen.
        this.focusEmptyField();

        Intent intent = getHostIntent();
        // Errors passed in under KEY_ERROR_ON_UNSECURED_CONFIG are shown only on first creation,
        // not after a state restore. arg1 picks the case; for 2008, arg2 looks up an error
        // container in AppState.
        if (savedInstanceState == null && intent != null && intent.hasExtra("KEY_ERROR_ON_UNSECURED_CONFIG")) {
            Message message = intent.getParcelableExtra("KEY_ERROR_ON_UNSECURED_CONFIG");
            if (message != null) {
                switch (message.arg1) {
                    case 2016:
                        showErrorById(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                        break;
                    case 2008:
                        ErrorDataContainer errorDataContainer = AppState.getInstance().getErrorContainer(message.arg2);
                        // Only a USER_ERROR whose code equals the app-update or OS-update resource
                        // code asks the host for action 1005 or 1006. Any other code is ignored.
                        if (errorDataContainer != null && errorDataContainer.getErrorCode() != null && errorDataContainer.getErrorType().equalsIgnoreCase("USER_ERROR")) {
                            String errorCode = errorDataContainer.getErrorCode();
                            if (errorCode.equals(getResources().getString(R.string.app_update_error_code))) {
                                requestHostAction(1005);
                            } else if (errorCode.equals(getResources().getString(R.string.os_update_error_code))) {
                                requestHostAction(1006);
                            }
                        }
                        break;
                    case 2007:
                        showErrorById(R.string.AlertMessage_NetworkErrorInternet, R.string.AlertTitle_Sorry);
                        break;
                }
            }
        }

        // rememberDevice is reset only on fresh creation. onPendingRefresh sets it true when a
        // SECONDARY_AUTHENTICATION MFA type comes back.
        if (savedInstanceState == null) {
            PreferenceStore.putBoolean("rememberDevice", false);
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Null state makes initFromIntent refill the saved user name, as on first creation.
        this.initFromIntent(null, intent);

        this.showPendingError();
        this.clearPendingDialog();

        // The user field is cleared only when saving is off; the password is always cleared.
        if (!this.saveUserId) {
            this.userIdField.setText("");
        }
        this.passwordField.setText("");
        this.focusEmptyField();
        backStack.clear();
        // Turns the button back on in case an earlier attempt left it disabled.
        if (this.loginButton != null) {
            this.loginButton.setEnabled(true);
        }

        PreferenceStore.putBoolean("rememberDevice", false);
    }

    /**
     * Hides the keyboard when the action carries Enter. A null KeyEvent makes getKeyCode throw,
     * and the catch hides the keyboard in that case too. It always returns false, so the editor's
     * default handling still runs.
     */
    protected final boolean hideKeyboardOnEnter(KeyEvent paramKeyEvent) {
        try {
            if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ((InputMethodManager) this.getHostSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.userIdField.getWindowToken(), 0);
            }
        } catch (Exception exp) {
            ((InputMethodManager) this.getHostSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.userIdField.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Focuses the user field when it is empty or the switch is off, and the password field
     * otherwise. For example, a saved name with the switch on puts focus on the password.
     */
    private void focusEmptyField() {
        if (TextUtils.isEmpty(this.userIdField.getOriginalString()) || !this.saveUserIdSwitch.isChecked()) {
            this.userIdField.requestFocus();
        } else {
            this.passwordField.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the login icon as the current menu selection each time the screen resumes.
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_log);
    }

    /**
     * Called with null state from onNewIntent, so the saved username is restored there as well
     * as on first creation.
     */
    private void initFromIntent(Bundle savedInstanceState, Intent intent) {
        // Any arrival at this screen marks the app as logged out.
        AppState.getInstance().setLoggedIn(false);

        getActivity().getWindow().setSoftInputMode(241);

        String savedUsername = CryptoHelper.readDecrypted("username");
        // The saved name fills the field only when there is no saved state.
        if (!TextUtils.isEmpty(savedUsername) && (savedInstanceState == null)) {
            this.userIdField.setNotToClear();
            this.userIdField.setMaskedText(savedUsername);
        }

        // Cleared on every arrival; onPendingRefresh sets it true on the MFA-required path.
        BaseActivityFragment.preLoginFlag = false;

        // A true timeout extra is removed once handled, so a later pass over the same intent shows
        // no second alert. Posting at the front of the queue runs the alert before other pending
        // messages.
        if (intent != null && intent.hasExtra("timeout") && intent.getBooleanExtra("timeout", false)) {
            intent.removeExtra("timeout");

            new Handler().postAtFrontOfQueue(new TimeoutAlertRunnable(this));

            backStack.clear();

            PreferenceStore.putBoolean("FORCE_LOGOUT", false);
        }
    }

    /**
     * Checks the input, records login preferences and starts the auth-token request. If the user
     * name or password is empty, it returns early with the button re-enabled, the keyboard
     * reopened and focus on the empty field.
     */
    protected final void attemptLogin() {


        AppUtils.checkLoggingEnabled();
        PreferenceStore.putString("preferred_login_mode",
                "username_login");

        PreferenceStore.putString("login_to_display",
                "username_login");
        // Disabled here; turned back on by the empty-field checks or by the response callbacks.
        this.loginButton.setEnabled(false);

        final String plainTextUsername = this.userIdField.getOriginalString();

        encodedUsername = CryptoHelper.encrypt(plainTextUsername);

        password = this.passwordField.getText().toString();

        // The saved name is written before the empty checks, so it reflects this attempt even when
        // the attempt stops early.
        if (this.saveUserId) {
            CryptoHelper.storeEncrypted("username", plainTextUsername);
        } else {
            CryptoHelper.storeEncrypted("username", "");
        }

        PreferenceStore.putBoolean("save", this.saveUserId);

        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getHostSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(this.loginButton.getWindowToken(), 0);

        if (TextUtils.isEmpty(plainTextUsername)) {
            this.loginButton.setEnabled(true);
            inputMethodManager.toggleSoftInputFromWindow(this.userIdField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            this.userIdField.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            this.loginButton.setEnabled(true);
            inputMethodManager.toggleSoftInputFromWindow(this.passwordField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            this.passwordField.requestFocus();
            return;
        }

        // tempIV holds the encrypted user name. Its URL-encoded form names the newer preferences
        // file, while the URL-encoded plain name names the older one.
        String tempIV = encodedUsername;

        final String encodedUserName = AppUtils.urlEncode(plainTextUsername);
        String encodedBlowFish = AppUtils.urlEncode(tempIV);

        String prefName = AppUtils.getContext().getFilesDir().getParentFile().getPath() + "/shared_prefs/";
        // Moves the older per-user prefs file to the newer name, but only when no newer file
        // exists and the older one has entries. If the rename fails, only String values are
        // copied, and the older prefs are cleared. The older file is then deleted, except after a
        // successful rename, which leaves the block early.
        migratePrefs:
        if (PrefsStore.fileExists(prefName, encodedUserName)) {
            File olderUserPref = new File(prefName + encodedUserName + ".xml");
            if (!PrefsStore.fileExists(prefName, encodedBlowFish)) {
                SharedPreferences olderPrefs = AppUtils.getContext().getSharedPreferences(encodedUserName, Context.MODE_PRIVATE);
                Map<String, ?> olderPrefsMap = olderPrefs.getAll();
                if (!olderPrefsMap.isEmpty()) {
                    File newerUserPref = new File(prefName + encodedBlowFish + ".xml");
                    if (!olderUserPref.renameTo(newerUserPref)) {
                        SharedPreferences.Editor newerPrefsEditor = AppUtils.getContext().getSharedPreferences(encodedBlowFish, Context.MODE_PRIVATE).edit();
                        for (Map.Entry<String, ?> entry : olderPrefsMap.entrySet()) {
                            if (entry.getValue().getClass().equals(String.class)) {
                                newerPrefsEditor.putString(entry.getKey(), (String) entry.getValue());
                            }
                        }
                        newerPrefsEditor.commit();
                        SharedPreferences.Editor olderPrefsEditor = olderPrefs.edit();
                        olderPrefsEditor.clear();
                        olderPrefsEditor.commit();
                    } else {
                        // the file was moved, so there is nothing left to delete
                        break migratePrefs;
                    }
                }
            }
            // A failed delete only triggers the logging check; login goes ahead anyway.
            if (!olderUserPref.delete()) {
                AppUtils.checkLoggingEnabled();
            }
        }
        Context context = this.context;
        getHostIntent();
        // The auth request carries the encrypted user name together with the plain password.
        startRequest(SessionManager2.buildAuthTokenInfo(context, encodedUsername, password));

        // Set only after the request has started, so the early returns leave it false and Enter
        // can try again.
        loginInProgress = true;

    }

    /**
     * Error callback: turns the button back on, clears the in-progress flag, and shows the pending
     * error, which also wipes the stored credentials. Always returns true.
     */
    @Override
    public final boolean canShowPendingError() {
        this.loginButton.setEnabled(true);

        loginInProgress = false;

        this.showPendingError();

        return true;
    }

    @Override
    public final void mapErrorMessage(Message message) {
        this.loginButton.setEnabled(true);

        loginInProgress = false;

        try {
            if (false) {
                throw (ResponseException) null;
            }
            // For request 1025, a 2008 error whose trimmed code matches errorcode_nomfa, ignoring
            // case, is not shown; login goes on through loginWithCredentials with the credentials
            // included. Any other 2008 error for 1025 falls through to the base mapping.
            if (AppState.getInstance().pendingRequest == 1025 && message.arg1 == 2008) {
                ErrorDataContainer container = AppState.getInstance().getErrorContainer(message.arg2);
                if ((container != null) && (container.getErrorCode() != null) && (container.getErrorCode().trim()
                        .equalsIgnoreCase(
                                AppUtils.getStringResource(R.string.errorcode_nomfa)))) {
                    loginWithCredentials(encodedUsername, password, true);
                    return;
                }
            } else if (message.arg1 == 2016) {
                showErrorById(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                return;
            }
            super.mapErrorMessage(message);
        } catch (ResponseException e) {
            return;
        }

    }

    /**
     * Success callback that branches on the pending request. For 1025, it restores the session and
     * routes on the MFA type and status. For 1028, it starts the login service, adding the
     * decrypted user name and password only when includeCredentials was set.
     */
    @Override
    public final void onPendingRefresh() {
        this.loginButton.setEnabled(true);

        loginInProgress = false;

        switch (AppState.getInstance().pendingRequest) {
            case 1025:
                try {
                    if (false) {
                        throw (ResponseException) null;
                    }
                    // If the session cannot be restored from the intent, control falls to the
                    // backend-server error alert below.
                    if (SessionManager2.restoreSessionFromIntent(this.getHostIntent(), encodedUsername,
                            password)) {
                        MFADataContainer mfaDC = (MFADataContainer) AppState.getInstance().getDataContainer(MFADataContainer.class.getName());
                        if (mfaDC.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
                            PreferenceStore.putBoolean("rememberDevice", true);
                            String mfaStatus = mfaDC.getMFAStatus();
                            if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                                clearPendingDialog();
                                // A non-empty list of display numbers leads to the confirm-ID
                                // screen. Otherwise, the no-phone event is tracked and the
                                // add-channel screen opens.
                                if (mfaDC.getDisplayNumberList() != null && mfaDC.getDisplayNumberList().size() > 0) {
                                    launchActivityWithFinish(new Intent(this.context, MFAConfirmIdActivity.class), false);
                                } else {
                                    AnalyticsTracker.startTracking(getActivity());
                                    AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_NO_PHONE);

                                    Intent intent = new Intent(this.context, MFAAddChannelActivity.class);
                                    launchActivityWithFinish(intent, false);
                                }

                                // Once the MFA screen is launched, the password is wiped, the
                                // session timer restarts with the MFA timeout, and preLoginFlag is
                                // raised.
                                super.startMfaDummyService(false);
                                this.passwordField.setText("");
                                password = null;

                                this.sessionHelper.timeoutMillis = SessionManager.mfaSessionTimeout;

                                this.sessionHelper.resetSession();
                                this.sessionHelper.startTimer();

                                preLoginFlag = true;
                            } else if (mfaStatus.equalsIgnoreCase("ACCEPTED") || (mfaStatus.equalsIgnoreCase("OK"))) {
                                this.startLoginService();
                            }
                        } else {
                            // Any MFA type other than secondary authentication logs in without
                            // putting credentials into the request.
                            loginWithCredentials(encodedUsername, password, false);
                        }
                        break;
                    }
                    this.showErrorById(R.string.AlertMessage_BackendServerError,
                            R.string.AlertTitle_Sorry);
                } catch (ResponseException e) {
                    break;
                }
                break;
            case 1028:
                Intent intent = new Intent();
                if (includeCredentials) {
                    intent.putExtra("username", CryptoHelper.decrypt(encodedUsername));
                    intent.putExtra("password", password);
                }
                this.startLoginServiceWith(intent);
                break;
        }

    }

    /**
     * Records includeCredentials for a later 1028 refresh, then tries restoreSession. If that
     * works, the login service starts at once. If not and restoreSessionFromIntent works, a
     * ClientCredentialInfoObj goes through prepareRequest. If both fail, the backend-server error
     * is shown. Credentials are added only when the flag is set, with the user name decrypted
     * first.
     */
    private void loginWithCredentials(String username,
                                      String password, boolean includeCredentials) {
        LoginFragment.includeCredentials = includeCredentials;
        this.getHostIntent();
        if (SessionManager2.restoreSession(username, password)) {
            Intent intent = new Intent();
            if (includeCredentials) {
                intent.putExtra("username", CryptoHelper.decrypt(username));
                intent.putExtra("password", password);
            }
            this.startLoginServiceWith(intent);
        } else if (!SessionManager2.restoreSessionFromIntent(this.getHostIntent(), username, password)) {
            this.showErrorById(R.string.AlertMessage_BackendServerError,
                    R.string.AlertTitle_Sorry);
        } else {
            ClientCredentialInfoObj obj = new ClientCredentialInfoObj();
            if (includeCredentials) {
                obj.setUserName(CryptoHelper.decrypt(username));
                obj.setPassword(password);
            }
            super.prepareRequest(obj);
        }
    }

    /**
     * Wipes the static credentials and the password field before the base class shows the error,
     * so they do not outlast a failed attempt.
     */
    @Override
    protected final void showPendingError() {
        password = null;

        encodedUsername = null;

        this.passwordField.setText("");

        super.showPendingError();
    }

    @Override
    public final void onRequestCompleted() {
        switch (AppState.getInstance().pendingRequest) {
            case 1025:
            case 1028:
                super.dismissAndContinue(false);
                break;
            default:
                super.onRequestCompleted();
                break;
        }

    }
}
