/*
 * Click handler for the sign-up link, which LoginFragment attaches only when a mobile registration
 * URL is configured. Each tap starts RegistrationActivity from the fragment's context.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.RegistrationActivity;

final class RegistrationClickListener implements View.OnClickListener {

    final LoginFragment loginFragment;

    RegistrationClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.loginFragment.context, RegistrationActivity.class);
        this.loginFragment.startActivity(intent);
    }
}
