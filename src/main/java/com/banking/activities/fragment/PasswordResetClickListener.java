package com.banking.activities.fragment;

import android.view.View;

/**
 * Passes the cancel button click to the fragment's exit confirmation.
 */
final class PasswordResetClickListener implements View.OnClickListener {
    final PasswordResetFragment fragment;

    PasswordResetClickListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.showExitConfirmation();
    }
}
