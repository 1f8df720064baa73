/*
 * Click handler for the login menu's locations link; each tap starts LocationActivity from the
 * fragment's context.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.LocationActivity;

final class LocationsClickListener implements View.OnClickListener {

    final LoginFragment loginFragment;

    LocationsClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.loginFragment.context, LocationActivity.class);
        // Launches from the login screen always carry MoreActivity set to false.
        intent.putExtra("MoreActivity", false);
        this.loginFragment.startActivity(intent);
    }
}
