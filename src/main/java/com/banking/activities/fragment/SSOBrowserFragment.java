/*
 * Displays single sign-on pages in a WebView with a toolbar of back, forward and refresh buttons.
 * On first creation it turns on cookie acceptance and loads the URL from KEY_SSO_REQUEST_URL with
 * the header map from the host intent. When recreated, it restores the saved WebView state
 * instead. The cookie sync manager is created in onCreate and is started and stopped with resume
 * and pause. showPendingError sets the navigation buttons' enabled state from the WebView history,
 * and the click listeners keep it in step while the user navigates.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.banking.activities.ContactUsActivity;
import com.banking.controller.IFSApplication;
import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

public class SSOBrowserFragment extends SessionFragment {

    WebView webView;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView refreshButton;
    /**
     * Stays empty unless the host intent carries key_launch_screen; onKeyDown compares it with
     * more_screen.
     */
    String launchScreen = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before onPause and onResume call CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(getActivity());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.sso_browser_layout, null);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cookie syncing runs only while the fragment is in the foreground.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        notifyHostEvent(0);

        IFSApplication app = (IFSApplication) getHostContext();

        final RelativeLayout actionBar = (RelativeLayout) findViewSafe(R.id.sso_browser_action_bar);
        // The gradient background is applied only when both the bar and the application context
        // are present.
        if ((actionBar != null) && (app != null)) {
            AppUtils.setViewBackground(actionBar, app.getResources().getDrawable(R.drawable.action_bar_gradient_background));
        }
        webView = (WebView) findViewSafe(R.id.sso_browser);
        backButton = (ImageView) findViewSafe(R.id.sso_browser_back);
        forwardButton = (ImageView) findViewSafe(R.id.sso_browser_forward);
        refreshButton = (ImageView) findViewSafe(R.id.sso_browser_refresh);

        backButton.setOnClickListener(new SSOBrowserBackListener());

        forwardButton.setOnClickListener(new SSOBrowserForwardListoner());

        refreshButton.setOnClickListener(new SSOBrowserReloadListener());

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the loaded pages, and the WebView is told not to save
        // passwords.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        webView.setWebViewClient(new SSOBrowserWebViewClient(this, (byte) 0));

        // Loading the Button image based on Theme.
        if (ColorContainer.getInstance().assetIsLight()) {

            // The icon set is chosen to match the light or dark assets reported by ColorContainer.
            backButton.setImageResource(R.drawable.sso_navigation_light_back);
            forwardButton.setImageResource(R.drawable.sso_navigation_light_forward);
            refreshButton.setImageResource(R.drawable.sso_navigation_light_refresh);

        } else {
            backButton.setImageResource(R.drawable.sso_navigation_dark_back);
            forwardButton.setImageResource(R.drawable.sso_navigation_dark_forward);
            refreshButton.setImageResource(R.drawable.sso_navigation_dark_refresh);
        }

        // Runs before any URL is loaded or any state is restored, so it reflects the WebView's
        // history at that moment.
        showPendingError();

        final Intent intent = getHostIntent();
        if (intent != null) {
            if (intent.hasExtra("key_launch_screen")) {
                launchScreen = intent.getStringExtra("key_launch_screen");
            }
        }

        // A saved bundle restores the history stored in onSaveInstanceState instead of sending the
        // request again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            final Intent intentSSO = getHostIntent();
            if (intentSSO != null) {
                if (intentSSO.hasExtra("KEY_SSO_REQUEST_URL")) {
                    // Cookie acceptance is turned on before the request is sent.
                    CookieManager.getInstance().setAcceptCookie(true);
                    final Map<String, String> header = (Map<String, String>) intentSSO
                            .getSerializableExtra("KEY_SSO_REQUEST_HEADER");

                    webView.loadUrl(intentSSO.getStringExtra("KEY_SSO_REQUEST_URL"),
                            header);
                    for (final Map.Entry<String, String> entry : header.entrySet()) {
                        final String key = entry.getKey();
                        new StringBuilder().append(key).append(", ").append(header.get(key));
                        AppUtils.checkLoggingEnabled();

                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onActivityCreated.
        webView.saveState(outState);
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key opens Contact Us when launched from the more screen.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && launchScreen.equals("more_screen")) {
            // Only the back key with launchScreen set to more_screen opens Contact Us and is
            // consumed; every other key goes to the superclass.
            final Intent intent = new Intent(context, ContactUsActivity.class);
            startActivity(intent);
            return true;// this is consumed
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both buttons are disabled first and then re-enabled only where the WebView can move in that
     * direction.
     */
    final void showPendingError() {
        final boolean canBack = webView.canGoBack();
        final boolean canForward = webView.canGoForward();
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        if (canBack) {
            backButton.setEnabled(true);
        }
        if (canForward) {
            forwardButton.setEnabled(true);
        }
    }

    // OnClickListener for back button
    private class SSOBrowserBackListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
			// Going back leaves a page to go forward to, so forward is enabled, and back turns off
			// once the start of the history is reached. With no history, back is disabled and
			// forward enabled. Exceptions thrown here are caught and ignored.
			try {
				// Changing the image based on Back/Forward
				if (webView.canGoBack()) {

					forwardButton.setEnabled(true);
					webView.goBack();
					if (!webView.canGoBack()) {
						backButton.setEnabled(false);
					}

				} else {
					backButton.setEnabled(false);
					forwardButton.setEnabled(true);
				}
			} catch (final Exception ex) {
			}

        }
    }

    // OnClickListener for forward button
    private class SSOBrowserForwardListoner implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
			try {
				// Mirrors the back listener: moving forward enables back, and forward turns off at
				// the end of the history.
				if (webView.canGoForward()) {
					backButton.setEnabled(true);
					webView.goForward();

					if (!webView.canGoForward()) {
						forwardButton.setEnabled(false);
					}

				} else {
					forwardButton.setEnabled(false);
					backButton.setEnabled(true);
				}
			} catch (final Exception ex) {
			}

        }
    }

    // OnClickListener for refresh button
    private class SSOBrowserReloadListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Reloads the current page without changing the buttons' state.
            webView.reload();
        }
    }

}
