package com.banking.activities.fragment;

import android.view.View;

/**
 * The OnClickListener to retry reloading the current web view.
 */
final class SSOErrorRetryListener implements View.OnClickListener {

    /**
     * This fragment.
     */
    final SSOErrorFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    private SSOErrorRetryListener(SSOErrorFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only separates this constructor's signature from the
     * private one.
     */
    SSOErrorRetryListener(SSOErrorFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onClick(View view) {
        // Retrying is handled entirely by the fragment's resumeNavigation.
        fragment.resumeNavigation();
    }
}
