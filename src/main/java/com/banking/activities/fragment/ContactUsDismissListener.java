/*
 * Dialog button handler that only clears the contact-us fragment's pending dialog. It ignores
 * which button was pressed.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class ContactUsDismissListener implements DialogInterface.OnClickListener {
    final ContactUsFragment fragment;

    ContactUsDismissListener(ContactUsFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.clearPendingDialog();
    }
}
