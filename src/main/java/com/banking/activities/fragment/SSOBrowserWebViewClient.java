package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.activities.SSOErrorActivity;
import com.banking.utils.AlertDialogs;
import com.banking.utils.AppUtils;

/**
 * The web view client of the SSO browser.
 */
final class SSOBrowserWebViewClient extends WebViewClient {

    /**
     * The containing SSO browser fragment.
     */
    final SSOBrowserFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The containing SSO browser fragment.
     */
    private SSOBrowserWebViewClient(SSOBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only separates this constructor's signature from the
     * private one.
     */
    SSOBrowserWebViewClient(SSOBrowserFragment fragment, byte b) {
        this(fragment);
    }


    /**
     * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
     *
     * @param view the WebView that is initiating the callback.
     * @param url the url to be loaded.
     *
     * @return true if the host application wants to leave the current WebView and handle the url itself, false otherwise.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Always false, so every URL loads inside this web view.
        boolean overridingUrl = false;

        AppUtils.checkLoggingEnabled();

        return overridingUrl;
    }

    /**
     * Notify the host application that a page has started loading.
     *
     * @param view    The web view.
     * @param url     The url of the web view.
     * @param favicon The favicon of the page.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        AppUtils.checkLoggingEnabled();
        // Dialog 102 is shown on every page start, and onPageFinished removes it.
        fragment.requestHostAction(102);
        new StringBuilder("Cookie: ").append(CookieManager.getInstance().getCookie(url));
        AppUtils.checkLoggingEnabled();
    }

    /**
     * Notify the host application that a page has finished loading.
     *
     * @param view the WebView that is initiating the callback.
     * @param url  the url of the page.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {

        //Get the cookie manager and sync them
        CookieSyncManager.getInstance().sync();

        AppUtils.checkLoggingEnabled();
        // Runs after the cookie sync and before the loading dialog is removed.
        fragment.showPendingError();
        fragment.removeHostDialog(102);
    }

    /**
     * Report an error to the host application.
     *
     * @param view        the WebView that is initiating the callback.
     * @param errorCode   The error code corresponding to an ERROR_* value.
     * @param description A String describing the error.
     * @param failingUrl  The url that failed to load.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppUtils.checkLoggingEnabled();

        //Call the navigate function to navigate to the error activity on an error response
        Intent httpErrorIntent = new Intent(fragment.context, SSOErrorActivity.class);
        // Passes the title on to the error screen; the launching intent must carry extras.
        httpErrorIntent.putExtra("KEY_SSO_WEBVIEW_TITLE", fragment.getHostIntent().getExtras().getString("KEY_SSO_WEBVIEW_TITLE"));

        // Only timeout and authentication errors request the logout option; other codes leave that
        // extra unset.
        switch (errorCode) {
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_AUTHENTICATION:
                httpErrorIntent.putExtra("KEY_SSO_LOGOUT_VISIBILITY", true);
                break;
            default:
                break;
        }

        fragment.startActivity(httpErrorIntent);
        // The error screen is started before this screen is closed.
        fragment.finishHost();
    }

    @Override
    public final void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error){
        AppUtils.checkLoggingEnabled();
        SSOErrorDialogListener listener = new SSOErrorDialogListener(this);
        AlertDialogs.showCertErrorDialog(fragment.getActivity(), listener);
    }
}
