/*
 * Resend button handler on the out-of-band status screen that restarts the flow through the
 * fragment's resumeNavigation instead of sending anything itself.
 */
package com.banking.activities.fragment;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {

    final MFAOOBStatusFragment fragment;

    ResendClickListener(final MFAOOBStatusFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(final View view) {

        fragment.resumeNavigation();
    }
}
