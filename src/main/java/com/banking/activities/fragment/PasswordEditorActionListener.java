/*
 * Editor action listener for the login password field that hands off to
 * LoginFragment.hideKeyboardOnEnter. It only hides the keyboard; the fragment's separate key
 * listener is what starts a login on Enter.
 */
package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final LoginFragment loginFragment;

    PasswordEditorActionListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int paramInt, KeyEvent paramKeyEvent) {
        return loginFragment.hideKeyboardOnEnter(paramKeyEvent);
    }
}
