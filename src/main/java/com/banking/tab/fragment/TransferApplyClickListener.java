/*
 * Click handler that re-enables the transfer tab's controls through enableAll and then closes its
 * popup.
 */
package com.banking.tab.fragment;

import android.view.View;

final class TransferApplyClickListener implements View.OnClickListener {
	final TransferFragmentTab tab;

    TransferApplyClickListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    public final void onClick(View view) {
        tab.enableAll();
        tab.dismissPopup();
    }
}
