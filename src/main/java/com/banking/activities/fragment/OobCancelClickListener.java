package com.banking.activities.fragment;

import android.view.View;

final class OobCancelClickListener implements View.OnClickListener {

    final MFAOOBStatusFragment fragment;

    OobCancelClickListener(final MFAOOBStatusFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public final void onClick(final View view) {

        // Order matters here: the loading message is set first, then dialog 102 is shown, then the login
        // service restarts.
        MFAOOBStatusFragment.setPleaseWaitMessage(fragment);

        fragment.requestHostAction(102);

        // Restart the login service.
        fragment.startLoginService();
    }
}
