/*
 * Click handler that LoginFragment attaches to the login menu's more link; each tap builds an
 * explicit intent from the fragment's context and starts ContactUsActivity through the fragment.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.ContactUsActivity;

final class ContactUsClickListener implements View.OnClickListener {

    final LoginFragment loginFragment;

    ContactUsClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.loginFragment.context, ContactUsActivity.class);
        this.loginFragment.startActivity(intent);
    }
}
