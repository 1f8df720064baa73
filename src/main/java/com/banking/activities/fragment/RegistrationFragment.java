/*
 * Loads the institution's mobile registration page in a WebView and then logs the user in from it.
 * showMFA stores the username encrypted and the password in fields and starts an auth token
 * request. onPendingRefresh then handles request 1025 by restoring the session and routing on the
 * MFA data, to an MFA screen, to the login service or to submitCredentials. mapErrorMessage turns
 * a no-MFA error on 1025 into a submit that includes the credentials, and the includeCredentials
 * flag set there decides whether the 1028 handler passes them on to the login service.
 */
package com.banking.activities.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.banking.activities.MFAAddChannelActivity;
import com.banking.activities.MFAConfirmIdActivity;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.request.beans.ClientCredentialInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.CryptoHelper;
import com.banking.utils.PreferenceStore;
import com.banking.utils.SessionManager;
import com.banking.utils.SessionManager2;
import com.di.mobilesdk.error.ResponseException;
import com.ifs.banking.fiid1140.R;

public class RegistrationFragment extends BaseActivityFragment {

	WebView webView;

	String username;
	String password;
	private boolean includeCredentials;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.registration_fragment_layout, null);
		return contentView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		webView = (WebView) findViewSafe(R.id.registration_view);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadsImagesAutomatically(true);
		// JavaScript is enabled for the registration page, and password saving is off, so the
		// WebView does not store what is typed into its forms.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webView.setWebViewClient(new RegistrationWebViewClient(this, (byte) 0));

		final FISpecificConfiguration ficonfigObj = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
		final String regUrl = ficonfigObj.getMobileRegistration().getUrl();
		// With an empty or null URL nothing is loaded and the view stays blank. Otherwise
		// source=android and the language code are appended as query parameters, after any query
		// the configured URL already has.
		if (!TextUtils.isEmpty(regUrl)) {
			Uri.Builder builder = Uri.parse(regUrl).buildUpon();
			builder.appendQueryParameter("source", "android");
			builder.appendQueryParameter("locale", AppUtils.getLanguageCode());
			webView.loadUrl(builder.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, after the superclass teardown.
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	public final void onPendingRefresh() {
		switch (AppState.getInstance().pendingRequest) {
		case 1025:
			try {
				if (false) {
					throw (ResponseException) null;
				}
				// A failed session restore shows a server error and returns before the stored
				// credentials are cleared.
				if (!SessionManager2.restoreSessionFromIntent(getHostIntent(), username, password)) {
					showErrorById(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
					break;
				}
				MFADataContainer mfaContainer = (MFADataContainer) AppState.getInstance().getDataContainer(
						MFADataContainer.class.getName());

				// rememberDevice is set for any secondary-authentication response, whatever its
				// status.
				if (mfaContainer.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
					PreferenceStore.putBoolean("rememberDevice", true);
					String mfaStatus = mfaContainer.getMFAStatus();
					if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
						clearPendingDialog();
						// With no numbers to display, MFAAddChannelActivity is launched; otherwise
						// MFAConfirmIdActivity is launched.
						if (mfaContainer.getDisplayNumberList() == null || mfaContainer.getDisplayNumberList().size() <= 0) {
							Intent mfaChannelIntent = new Intent(context, MFAAddChannelActivity.class);
							launchActivityWithFinish(mfaChannelIntent, false);
						} else {
							Intent mfaConfirmIdIntent = new Intent(context, MFAConfirmIdActivity.class);
							launchActivityWithFinish(mfaConfirmIdIntent, false);
						}
						// The password is dropped before the MFA step, and the session timer
						// restarts with the MFA timeout.
						password = null;
						super.startMfaDummyService(false);
						sessionHelper.timeoutMillis = SessionManager.mfaSessionTimeout;
						sessionHelper.resetSession();
						sessionHelper.startTimer();
						preLoginFlag = true;
					} else if (mfaStatus.equalsIgnoreCase("ACCEPTED")
							|| mfaStatus.equalsIgnoreCase("OK")) {
						// Any other status launches nothing, and the credentials are still cleared
						// below.
						startLoginService();
					}
				} else {
					// A non-MFA response goes straight to submitCredentials, without the
					// credentials in the request.
					submitCredentials(username, password, false);
				}
				// Both fields are cleared once routing is done, so a later request cannot reuse
				// them.
				username = password = null;
				break;
			} catch (ResponseException e) {
				Intent intent = new Intent();
				// username is held encrypted and is decrypted before it goes into the intent; the
				// password is kept as typed.
				if (includeCredentials) {
					intent.putExtra("username", CryptoHelper.decrypt(username));
					intent.putExtra("password", password);
				}
				startLoginServiceWith(intent);
				break;
			}
		case 1028:
			Intent intent = new Intent();
			if (includeCredentials) {
				intent.putExtra("username", CryptoHelper.decrypt(username));
				intent.putExtra("password", password);
			}
			startLoginServiceWith(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public final void mapErrorMessage(Message msg) {
		// Only a 1025 failure with arg1 2008 whose error code matches the nomfa string, trimmed
		// and ignoring case, is handled here, and the resubmit includes the credentials. Every
		// other message gets the default mapping.
		if (AppState.getInstance().pendingRequest == 1025
				&& msg.arg1 == 2008) {

			ErrorDataContainer errorDataContainer = AppState.getInstance().getErrorContainer(msg.arg2);
			if (errorDataContainer != null && errorDataContainer.getErrorCode() != null
					&& errorDataContainer.getErrorCode().trim().equalsIgnoreCase(AppUtils.getStringResource(R.string.errorcode_nomfa))) {
				submitCredentials(username, password, true);
				return;
			}
		}
		super.mapErrorMessage(msg);
	}

	/**
	 * Logs in with the credentials the registration page hands over in its showMFA app link.
	 */
	void showMFA(String user, String pass) {
		try {
			if (false) {
				throw (ResponseException) null;
			}
			requestHostAction(102);
			// The username stays encrypted in this field and is decrypted only where it is put
			// into an intent or a credential object.
			username = CryptoHelper.encrypt(user);
			password = pass;
			Context context = this.context;
			getHostIntent();
			startRequest(SessionManager2.buildAuthTokenInfo(context, username, password));
		} catch (ResponseException e) {
			// the login request could not be built; nothing is sent
		}
	}

	private void submitCredentials(String username, String password, boolean includeCredentials) {
		// The flag is kept in a field because the 1028 case of onPendingRefresh reads it later to
		// decide whether to pass the credentials on.
		this.includeCredentials = includeCredentials;
		try {
			if (false) {
				throw (ResponseException) null;
			}
			getHostIntent();
			// An existing session goes straight to the login service. Otherwise the session is
			// restored from the host intent and a credential request is prepared, with username
			// and password set only when includeCredentials is true.
			if (SessionManager2.restoreSession(username, password)) {
				//Session Exists
				Intent intent = new Intent();
				if (includeCredentials) {
					intent.putExtra("username", CryptoHelper.decrypt(username));
					intent.putExtra("password", password);
				}
				startLoginServiceWith(intent);
			} else {
				if(!SessionManager2.restoreSessionFromIntent(getHostIntent(), username, password)) {
					showErrorById(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
					return;
				}
				ClientCredentialInfoObj credentialInfoObj = new ClientCredentialInfoObj();
				if (includeCredentials) {
					credentialInfoObj.setUserName(CryptoHelper.decrypt(username));
					credentialInfoObj.setPassword(password);
				}
				super.prepareRequest(credentialInfoObj);
			}
		} catch (ResponseException e) {
			AppUtils.checkLoggingEnabled();
		}
	}

	/**
	 * The registration page did not finish loading in time.
	 */
	void failedLoad() {
		showErrorById(R.string.AlertMessage_NetworkError, R.string.AlertTitle_Sorry);
	}

	/**
	 * An app link of the registration page failed; shows the web view's description of it.
	 */
	void showError(String description) {
		showErrorMessage(description, R.string.AlertTitle_Sorry);
	}
}
