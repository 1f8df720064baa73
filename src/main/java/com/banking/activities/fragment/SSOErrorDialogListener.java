package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.ContactUsActivity;

/**
 * Handles the certificate error dialog button by leaving the browser.
 */
final class SSOErrorDialogListener implements DialogInterface.OnClickListener {

    /**
     * The web view client that created this listener.
     */
    final SSOBrowserWebViewClient client;

    /**
     * Constructor.
     *
     * @param client The web view client that created this listener.
     */
    SSOErrorDialogListener(SSOBrowserWebViewClient client) {

        this.client = client;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        Intent intent = null;
        //Go back to the screen the browser was launched from.
        if (client.fragment.launchScreen.equals("more_screen")) {
            intent = new Intent(client.fragment.context, ContactUsActivity.class);
        } else {
            intent = new Intent(client.fragment.context, AccountDetailActivity.class);
        }
        client.fragment.startActivity(intent);
        client.fragment.finishHost();
    }
}
