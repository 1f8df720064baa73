/*
 * Re-runs updateConfirmState on the password reset fragment after every change to the watched
 * text, deletions included; the before and after hooks do nothing.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class RulesTextWatcher implements TextWatcher {
    final PasswordResetFragment passwordResetFragment;

    RulesTextWatcher(PasswordResetFragment passwordResetFragment) {
        this.passwordResetFragment = passwordResetFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called as each change is applied, so the confirm state follows the text keystroke by
        // keystroke.
        this.passwordResetFragment.updateConfirmState();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
