/*
 * Click listener that opens the overpayment type popup through the static TransferFragment helper.
 */
package com.banking.activities.fragment;

import android.view.View;

final class TransferOpenListener implements View.OnClickListener {

    public void onClick(View v) {
        TransferFragment.showOverpaymentTypePopup(fragment);
    }

    TransferOpenListener(TransferFragment transferactivity) {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
