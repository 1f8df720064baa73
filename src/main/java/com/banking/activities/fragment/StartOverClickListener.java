/*
 * Positive-button handler of the start-over dialog that a back-key press raises in
 * BaseActivityFragment.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class StartOverClickListener implements DialogInterface.OnClickListener {

    final BaseActivityFragment fragment;

    StartOverClickListener(final BaseActivityFragment parentFragment) {
        fragment = parentFragment;
    }

    /**
     * resumeNavigation in BaseActivityFragment first stops the MFA dummy service and clears
     * session state, then runs the parent's navigation.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {

        // Clicking "Start Over" results in a "Start Over" operation.
        fragment.resumeNavigation();
    }
}
