/*
 * Click handler for the login button. It makes the activity's content root unclickable, runs
 * LoginFragment.attemptLogin, and then makes the root clickable again.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.utils.AppUtils;

final class LoginClickListener implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        View rootView = this.loginFragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        try {
            if (rootView != null) {
                rootView.setClickable(false);
            }
            // attemptLogin returns once it has validated input and started the request, so the
            // root becomes clickable again right away. The login button stays disabled until a
            // response callback turns it back on.
            this.loginFragment.attemptLogin();
            if (rootView != null) {
                rootView.setClickable(true);
            }
        } catch (Exception e) {
            new StringBuilder("mLoginClickListener Exception - ").append(e.toString());
            AppUtils.checkLoggingEnabled();
        }
    }
}
