/*
 * Button listener for the certificate-error dialog raised by TermsWebViewClient. It dismisses the
 * dialog, starts LoginActivity and finishes the host, reaching the terms fragment through the web
 * view client it was built with.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.LoginActivity;

final class TermsSslDialogListener implements DialogInterface.OnClickListener {

    @Override        
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent goback = new Intent(webViewClient.fragment.context, LoginActivity.class);
        webViewClient.fragment.startActivity(goback);
        webViewClient.fragment.finishHost();
    }

    TermsSslDialogListener(TermsWebViewClient termswebviewclient) {
        super();
        webViewClient = termswebviewclient;
    }

    final TermsWebViewClient webViewClient;
}
