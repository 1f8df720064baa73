/*
 * Copies the save-user-ID switch state into LoginFragment.saveUserId. attemptLogin reads that
 * field to store or clear the saved, encrypted user name.
 */
package com.banking.activities.fragment;

import android.widget.CompoundButton;

final class SaveUserIdCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginFragment loginFragment;

    SaveUserIdCheckListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        this.loginFragment.saveUserId = isChecked;
    }
}
