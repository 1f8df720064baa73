/*
 * WebView client that loads every requested link inside the same WebView. Its page-start,
 * page-finish and error callbacks are left empty.
 */
package com.banking.tab.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MFAInfoWebViewClient extends WebViewClient {
    final MFAInfoWebviewFragmentTab tab;

    private MFAInfoWebViewClient(MFAInfoWebviewFragmentTab tab) {
        this.tab = tab;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one, which gives
     * package code a way to create the client.
     */
    MFAInfoWebViewClient(MFAInfoWebviewFragmentTab tab, byte unused) {
        this(tab);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView myWeb, String url) {
        // Returning true after loadUrl tells the WebView the navigation was handled, so the link
        // stays in this view.
        myWeb.loadUrl(url);
        return true;

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    }

}
