package com.banking.activities.fragment;

import android.view.View;

/**
 * The OnClickListener to reload current web view.
 */
final class SSOBrowserReloadListener implements View.OnClickListener {

    /**
     * This fragment.
     */
    final SSOBrowserFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    private SSOBrowserReloadListener(SSOBrowserFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only gives this constructor a signature distinct from
     * the private one.
     */
    SSOBrowserReloadListener(SSOBrowserFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onClick(View view) {

        //Call the webview's reload function to reload the current url
        fragment.webView.reload();
    }
}
