/*
 * OK-button handler that calls the attribution fragment's redirect; the package-visible
 * constructor takes an extra byte and forwards to the private one, which only stores the fragment.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class DispAttributionOkListener implements DialogInterface.OnClickListener {
    final DispAttributionFragment fragment;

    private DispAttributionOkListener(DispAttributionFragment dispAttributionFragment) {
        this.fragment = dispAttributionFragment;
    }

    DispAttributionOkListener(DispAttributionFragment dispAttributionFragment, byte b) {
        this(dispAttributionFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.redirect();
    }
}
