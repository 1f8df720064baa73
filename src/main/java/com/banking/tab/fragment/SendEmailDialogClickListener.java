/*
 * Dialog button handler that re-enables the transfer tab and then opens a chooser for sending a
 * plain-text email. The recipient comes from the FI configuration's email address; the subject and
 * body come from string resources.
 */
package com.banking.tab.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class SendEmailDialogClickListener implements
        DialogInterface.OnClickListener {

    final TransferFragmentTab tab;

    SendEmailDialogClickListener(TransferFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        tab.enableAll();
        // enableAll has already run, so the tab stays enabled even if this configuration chain
        // throws before the intent is built.
        String emailId = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class)
                .getEmail().getAddress();

        AppUtils.checkLoggingEnabled();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses, so the single configured address is wrapped in
        // one.
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailId});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                tab.getResources().getString(R.string.emailsub));
        intent.putExtra(android.content.Intent.EXTRA_TEXT,
                tab.getResources().getString(R.string.emailbody));
        // A chooser is shown rather than sending the intent directly. The dialog is dismissed only
        // after startActivity returns.
        tab.startActivity(Intent.createChooser(intent,
                AppUtils.getStringResource(R.string.sendmail)));
        dialog.dismiss();
    }

}
