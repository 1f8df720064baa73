/*
 * Opens the transfer account popup with mode 100, which differs from the 101 that
 * TransferAccountItemListener checks.
 */
package com.banking.activities.fragment;

import android.view.View;

final class TransferToClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    	TransferFragment.showAccountPopup(fragment, 100);
    }

    TransferToClickListener(TransferFragment transferactivity) {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
