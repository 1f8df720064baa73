/*
 * Dismiss handler that calls redirect; Android dismisses a dialog after cancelling it, so if the
 * cancel listener is on the same dialog, a cancel reaches redirect twice.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DispAttributionDismissListener implements DialogInterface.OnDismissListener {
    final DispAttributionFragment fragment;

    DispAttributionDismissListener(DispAttributionFragment dispAttributionFragment) {
        this.fragment = dispAttributionFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.redirect();
    }
}
