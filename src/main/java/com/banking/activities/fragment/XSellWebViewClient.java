/*
 * Web view client for the XSell screen. Load errors call the fragment's showErrorAlert, every link
 * is handed to an external ACTION_VIEW intent, and SSL errors fall to the default handling.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.utils.AppUtils;

final class XSellWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        AppUtils.checkLoggingEnabled();
        fragment.showErrorAlert();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The super result is ignored. Returning true keeps the WebView from loading the URL, so
        // the intent is the only handling.
        super.shouldOverrideUrlLoading(view, url);
        view.getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient handling cancels the load, and no alert is shown for it.
        super.onReceivedSslError(view, handler, error);
        new StringBuilder("error loading page: ").append(error.toString());
        AppUtils.checkLoggingEnabled();
    }

    private XSellWebViewClient(XSellFragment xsellFragment) {
        super();
        fragment = xsellFragment;
    }

    final XSellFragment fragment;

    /* synthetic */ XSellWebViewClient(XSellFragment xsellFragment, byte byte0) {
        this(xsellFragment);
    }
}
