/*
 * Dialog button listener for the terms screen that only asks the fragment to clear its pending
 * dialog; the clicked button and the dialog are ignored.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class TermsAcceptListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        fragment.clearPendingDialog();
    }

    TermsAcceptListener(TermsConditionsFragment termsconditionsactivity) {
        super();
        fragment = termsconditionsactivity;
    }

    final TermsConditionsFragment fragment;
}
