/*
 * Opens the transfer account popup with mode 101, the value TransferAccountItemListener tests
 * before resetting the transfer type.
 */
package com.banking.activities.fragment;

import android.view.View;

final class TransferFromClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    	TransferFragment.showAccountPopup(fragment, 101);
    }

    TransferFromClickListener(TransferFragment transferactivity) {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
