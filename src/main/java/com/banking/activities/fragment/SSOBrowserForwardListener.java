package com.banking.activities.fragment;

import android.view.View;

/**
 * The OnClickListener for forward button.
 */
final class SSOBrowserForwardListener implements View.OnClickListener {

    /**
     * This fragment.
     */
    final SSOBrowserFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    private SSOBrowserForwardListener(SSOBrowserFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only separates this constructor's signature from the
     * private one.
     */
    SSOBrowserForwardListener(SSOBrowserFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onClick(View view) {

        if (fragment.webView.canGoForward()) {

            //Call the web view's goForward function to go forward to the next url
            fragment.webView.goForward();
        }
        // Runs on every click, whether or not there was a page to go forward to.
        fragment.showPendingError();
    }
}
