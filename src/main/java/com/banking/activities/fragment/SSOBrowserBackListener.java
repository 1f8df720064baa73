package com.banking.activities.fragment;

import android.view.View;

/**
 * The OnClickListener for back button.
 */
final class SSOBrowserBackListener implements View.OnClickListener {

    /**
     * This fragment.
     */
    final SSOBrowserFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    private SSOBrowserBackListener(SSOBrowserFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only separates this constructor's signature from the
     * private one.
     */
    SSOBrowserBackListener(SSOBrowserFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onClick(View view) {

        //Check if the web view has a page in its history to go back to
        //Performing the same action as navigating back with the back key
        if (fragment.webView.canGoBack()) {

            //Call the webview's goBack function to go back to the previous url
            fragment.webView.goBack();
        }
        // Runs on every click, whether or not there was a page to go back to.
        fragment.showPendingError();
    }
}
