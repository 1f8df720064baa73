/*
 * Click handler for the close image that finishes the activity hosting QuickBalanceFragment;
 * onActivityCreated installs it.
 */
package com.banking.activities.fragment;

import android.view.View;

final class QuickBalanceCloseClickListener implements View.OnClickListener {
    final QuickBalanceFragment fragment;

    QuickBalanceCloseClickListener(QuickBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() returns the host only while the fragment is attached.
        this.fragment.getActivity().finish();
    }
}
