/*
 * Cancel handler that calls the attribution fragment's redirect, so backing out of the dialog
 * leads to the same call as pressing OK.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DispAttributionCancelListener implements DialogInterface.OnCancelListener {
    final DispAttributionFragment fragment;

    DispAttributionCancelListener(DispAttributionFragment dispAttributionFragment) {
        this.fragment = dispAttributionFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.redirect();
    }
}
