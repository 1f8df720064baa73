package com.banking.activities.fragment;

import android.view.View;

/**
 * Passes the action button click to the fragment's onActionClicked.
 */
final class PasswordResetClickListener implements View.OnClickListener {
    final PasswordResetFragment fragment;

    PasswordResetClickListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.onActionClicked();
    }
}
