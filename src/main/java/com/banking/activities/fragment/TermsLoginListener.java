/*
 * Dialog button listener that sends the user back to login. It clears the fragment's session state
 * first, then starts LoginActivity from the fragment's context, and finally finishes the hosting
 * screen.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.LoginActivity;

final class TermsLoginListener implements DialogInterface.OnClickListener {

    /**
     * Go to Login Screen
     */
    public void onClick(DialogInterface dialog, int which) {
    	fragment.clearSessionState();
        Intent loginIntent = new Intent(fragment.context, LoginActivity.class);
        fragment.startActivity(loginIntent);
        fragment.finishHost();
    }

    TermsLoginListener(TermsConditionsFragment termsconditionsactivity) {
        super();
        fragment = termsconditionsactivity;
    }

    final TermsConditionsFragment fragment;
}
