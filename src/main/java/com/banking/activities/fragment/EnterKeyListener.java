/*
 * Key listener on the login password field that turns an Enter key into a login attempt. It reads
 * LoginFragment's static loginInProgress flag, so Enter pressed while a request is pending starts
 * nothing new.
 */
package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.di.mobilesdk.error.ResponseException;

final class EnterKeyListener implements View.OnKeyListener {

    final LoginFragment loginFragment;

    EnterKeyListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            try {
                if (false) {
                    throw (ResponseException) null;
                }
                // Enter arrives as both a down and an up event. attemptLogin sets the flag right
                // after starting its request, so the second event does not send another request.
                if (!LoginFragment.loginInProgress) {
                    this.loginFragment.attemptLogin();
                }
                // Enter counts as handled even when a login is already running, so the field never
                // receives it.
                return true;
            } catch (ResponseException e) {
                return false;
            }
        }
        return false;
    }
}
