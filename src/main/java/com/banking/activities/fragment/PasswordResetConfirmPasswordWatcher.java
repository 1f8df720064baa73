/*
 * Rechecks the confirmation rules of the password reset form on every edit of the confirm field by
 * passing the current text to the fragment.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordResetConfirmPasswordWatcher implements TextWatcher {
    final PasswordResetFragment fragment;

    PasswordResetConfirmPasswordWatcher(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in onTextChanged, so the rules see the new text before any afterTextChanged
        // work runs.
        this.fragment.updateConfirmationRules(s);
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
