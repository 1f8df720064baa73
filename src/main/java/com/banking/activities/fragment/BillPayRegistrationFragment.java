/*
 * Shows the bill pay registration page in a WebView. On activity creation it records an analytics
 * event and sets up the WebView. It then builds the registration address from the configured base
 * URL and the account-normalized fiid resource, and loads it with single sign-on headers. The back
 * key steps back through page history before reaching the default handling, and the WebView is
 * destroyed with the fragment.
 */
package com.banking.activities.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.UserConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.utils.AppUtils;
import com.banking.utils.RequestHeaders;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

public class BillPayRegistrationFragment extends SessionFragment {

	/**
	 * Sent as the value of both the newUser and the deferred query parameters.
	 */
	private String newUserFlag = "true";
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(
				R.layout.billpay_registration_fragment_layout, null);
		return contentView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_BILLPAY_WEBVIEW_REGISTRATION_BEGIN);
		super.onActivityCreated(savedInstanceState);

		this.requestHostAction(102);

		this.webView = (WebView) findViewSafe(R.id.billpay_registration_view);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);

		Map<String, String> headers = RequestHeaders.buildSsoHeaders();

		WebSettings settings = webView.getSettings();

		settings.setBuiltInZoomControls(false);
		settings.setLoadsImagesAutomatically(true);

		// JavaScript is turned on for the loaded pages, while password saving is turned off.
		settings.setJavaScriptEnabled(true);

		settings.setSavePassword(false);

		String fiID =AppUtils.normalizeAccountId( AppUtils.getStringResource(R.string.fiid));

		webView.setWebViewClient(new BillPayRegistrationWebViewClient(this, (byte) 0));

		BillPayConfiguration config = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);
		String urlString = config.getRegistration().getUrl();

		// With an empty URL nothing is loaded, and the loading dialog stays up because only
		// onPageFinished removes it.
		if (!TextUtils.isEmpty(urlString)) {
			// The resulting address has the form base URL, then /fiid/register, followed by the
			// source, newUser, productName, deferred and locale query parameters, with locale
			// taken from AppUtils.getLanguageCode().
			Uri.Builder baseUri = Uri.parse(
					urlString + "/" + fiID
							+ "/register").buildUpon();

			baseUri.appendQueryParameter("source", "ANDROID");

			baseUri.appendQueryParameter("source", "ANDROID");

			baseUri.appendQueryParameter("newUser", newUserFlag);

			baseUri.appendQueryParameter("productName", "billpay");

			baseUri.appendQueryParameter("deferred", newUserFlag);

			baseUri.appendQueryParameter("locale", AppUtils.getLanguageCode());

			String url = baseUri.toString();
			AppUtils.checkLoggingEnabled();
			webView.loadUrl(url, headers);
		}
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Child views are removed before destroy() releases the WebView.
		webView.removeAllViews();
		webView.destroy();
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history and is consumed; only at
		// the first page does it fall through to the base handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
