/*
 * Hosts the person-to-person registration web page and turns the page's callbacks into native
 * dialogs or screens. onCreateView settles the newUser flag from the host intent or the saved
 * bundle. onActivityCreated then configures the web view and loads the configured registration URL
 * with SSO headers and with query parameters built from that flag. The web view client catches
 * navigations to the appcallback scheme. It routes them either to host-action ids 1001 and 1002,
 * which createDialog turns into the success and cancel dialogs, or straight to the error screen.
 */
package com.banking.activities.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.activities.P2PRegistrationErrorActivity;
import com.banking.config.UserConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.RequestHeaders;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

/**
 * Loads the P2P registration page in a web view.
 */
public class P2PRegistrationFragment extends SessionFragment {

	private WebView webView = null;
	/**
	 * Kept as the string "true" or "false" because it is sent verbatim as both the newUser and the
	 * deferred query parameters.
	 */
	String newUser = "true";

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		contentView = cloneInflaterWithFactory(inflater).inflate(
				R.layout.p2p_registration_fragment_layout, null);
		if ((savedInstanceState == null)) {
			final Intent intent = getHostIntent();
			if (intent != null
					&& intent.getStringExtra("REGISTRATION_TYPE") != null) {
				// Only the type AGREEMENT_NOT_ACCEPTED, matched without regard to case, marks an
				// existing user; any other type, no type, or no intent leaves "true".
				if (intent.getStringExtra("REGISTRATION_TYPE").equalsIgnoreCase(
						"AGREEMENT_NOT_ACCEPTED")) {
					newUser = "false";
				}
			
				AppUtils.checkLoggingEnabled();

			}
		} else {
			// Falls back to the current value when the bundle lacks the key.
			newUser = savedInstanceState.getString("newUser", newUser);
		}

		return contentView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		notifyHostEvent(0);

		// Loading the URL into web view
		webView = (WebView) findViewSafe(R.id.p2p_registration_view);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);

		final Map<String, String> headers = RequestHeaders.buildSsoHeaders();

		headers.entrySet().iterator();

		final WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setLoadsImagesAutomatically(true);
		// The registration page runs JavaScript, and the web view is told not to store passwords
		// typed into it.
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		webView.setWebViewClient(new P2PRegistrationWebViewClient());

		P2PConfiguration configuration = UserConfigLookup.getUserConfiguration(P2PConfiguration.class);
		String s2u_url = configuration.getRegistration().getUrl();

		// An empty or missing registration URL goes straight to the error screen instead of
		// loading anything.
		if (!TextUtils.isEmpty(s2u_url)) {
			final Uri uri = Uri.parse(s2u_url);
			final Uri.Builder builder = uri.buildUpon();

			builder.appendQueryParameter("source", "ANDROID");
			builder.appendQueryParameter("newUser", newUser);
			builder.appendQueryParameter("productName", "pop_money");
			// deferred mirrors newUser, so a user whose agreement was not accepted is sent
			// newUser=false and deferred=false.
			builder.appendQueryParameter("deferred", newUser);

			// pass the current locale
			builder.appendQueryParameter("locale", AppUtils.getLanguageCode());
			
			s2u_url = builder.toString();
			AppUtils.checkLoggingEnabled();

			webView.loadUrl(s2u_url, headers);
		} else {
			showErrorScreen();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("newUser", newUser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		// Back steps through the page's own history first; only when there is nothing to go back
		// to does the base class handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	

	@Override
	protected final Dialog createDialog(final int id) {
		Dialog dialog = null;
		clearPendingDialog();

		if (id == 1001) {
			AppUtils.checkLoggingEnabled();
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					DeviceUtils.wrapForLegacyDialog(getActivity()));
			builder.setMessage(
					AppUtils.getStringResource(R.string.p2p_registration_success_message))
					.setTitle(
							AppUtils.getStringResource(R.string.terminal_success_screen_title))
					.setPositiveButton(R.string.AlertButton_OK,
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialogInterface,
										final int which) {
									dialogInterface.dismiss();
									P2PRegistrationFragment.this.getActivity().finish();
								}
							});

			dialog = builder.create();
		} else if (id == 1002) {
			AppUtils.checkLoggingEnabled();
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					DeviceUtils.wrapForLegacyDialog(getActivity()));
			builder.setMessage(
					AppUtils.getStringResource(R.string.p2p_registration_cancel_message))
					.setTitle(
							AppUtils.getStringResource(R.string.AlertTitle_Are_you))
					.setNegativeButton(R.string.ActionSheetButton_Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialogInterface,
										final int which) {
									dialogInterface.dismiss();
								}
							})
					.setPositiveButton(R.string.AlertButton_OK,
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialogInterface,
										final int which) {
									P2PRegistrationFragment.this.showErrorScreen();
									dialogInterface.dismiss();
								}
							});
			dialog = builder.create();
		} else {
			// Any other id is left to the session base class.
			dialog = super.createDialog(id);
		}
		return dialog;

	}



	/**
	 * Pops up error information screen for exceptional cases with
	 * registrations.
	 * 
	 */

	public final void showErrorScreen() {
		AppUtils.checkLoggingEnabled();
		final Intent mainIntent = new Intent(context,
				P2PRegistrationErrorActivity.class);
		
		// The host is finished after the error activity starts, so Back from the error screen does
		// not return to the web page.
		startActivity(mainIntent);
		finishHost();
	}

	/**
	 * WebViewClient subclass. This class is used to load the P2P Registration
	 * URL. This class is also responsible for the success or error pop up
	 * screen.
	 */
	private class P2PRegistrationWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			AppUtils.checkLoggingEnabled();
			final Uri uri = Uri.parse(url);
			// Only the appcallback scheme is intercepted; every other URL takes the default
			// WebViewClient path and loads in the web view.
			if ("appcallback".equals(uri.getScheme())) {
				try {
					final String hostName = uri.getHost();
					if ("success".equals(hostName)) {
						requestHostAction(1001);
					} else if ("error".equals(hostName)) {
						showErrorScreen();
					} else if ("cancel".equals(hostName)) {
						requestHostAction(1002);
					}
					// An appcallback URL with any other host is still consumed here, so it never
					// loads and nothing else happens.
					return true;
				} catch (final Exception e) {
					// If handling throws, the URL falls through to the default handling below.
					AppUtils.checkLoggingEnabled();
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
