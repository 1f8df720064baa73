package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.activities.P2PActivity;
import com.banking.session2.AppState;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;

/**
 * Capable of p2p registration web view operations.
 */
final class P2PRegistrationWebViewClient extends WebViewClient {
	/**
	 * The p2p registration fragment.
	 */
	final P2PRegistrationFragment fragment;

	/**
	 * Constructs a new p2p registration web view client.
	 * 
	 * @param frag
	 *            The p2p registration fragment.
	 */
	P2PRegistrationWebViewClient(final P2PRegistrationFragment frag) {
		super();
		this.fragment = frag;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// A true return tells the WebView not to load the URL itself. A false return, for every
		// other URL, lets the page navigate normally.
		boolean urlHandled = false;
		AppUtils.checkLoggingEnabled();

		// if you use phone number this will get triggered
		if (url.startsWith("tel:")) {

			if (DeviceUtils.hasTelephony()) {
				Intent dialingIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse(url));
				fragment.startActivity(dialingIntent);
			}
			// The tel: link counts as handled even on a device without telephony, so the WebView
			// never tries to load it.
			urlHandled = true;

		} else if (url.startsWith("cma://P2PReg-")) {
			urlHandled = true;

			// status follows the "cma://P2PReg-" prefix
			String selectedStatus = url.substring(13);

			AppUtils.checkLoggingEnabled();

			if (selectedStatus.equalsIgnoreCase("Fail")) {
				AppUtils.checkLoggingEnabled();
				fragment.showErrorScreen();

			} else if (selectedStatus.equalsIgnoreCase("Success")) {
				AppUtils.checkLoggingEnabled();
				// Registration successful
				// Clear cached user data
				AppState.getInstance().removeDataContainer(
						P2PUserDataContainer.class.getName());
				// The cached P2PUserDataContainer is removed before P2PActivity starts, so the new
				// activity cannot reuse user data from before registration.
				Intent intent = new Intent(this.fragment.context,
						P2PActivity.class);
				// Passing the intent to know if user is registered user
				if (!fragment.newUser.equalsIgnoreCase("false")) {
					intent.putExtra("P2P_REGISTERED_USER", true);
				}
				fragment.startActivity(intent);
				fragment.finishHost();

			} else if (selectedStatus.equalsIgnoreCase("Cancel")) {
				AppUtils.checkLoggingEnabled();
				fragment.requestHostAction(1002);
			}
		}
		return urlHandled;
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {

	}

	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		AppUtils.checkLoggingEnabled();
		// Opens host code 102 for each page load. onPageFinished removes the host dialog with the
		// same code.
		fragment.requestHostAction(102);

		CookieManager cookieManager = CookieManager.getInstance();
		String cokie = cookieManager.getCookie(url);

		StringBuilder sb = new StringBuilder("Cookie: ");
		sb.append(cokie);
		AppUtils.checkLoggingEnabled();

	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// Syncs cookies from the page that just finished loading before the host dialog is
		// removed.
		CookieSyncManager.getInstance().sync();
		AppUtils.checkLoggingEnabled();
		fragment.removeHostDialog(102);
	}

}
