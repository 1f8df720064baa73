/*
 * Click handler that re-enables all transfer tab controls and then closes the tab's popup through
 * dismissPopup.
 */
package com.banking.tab.fragment;

import android.view.View;

final class TransferRefreshClickListener implements View.OnClickListener {
	final TransferFragmentTab tab;

    TransferRefreshClickListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    public final void onClick(View view) {
        tab.enableAll();
        tab.dismissPopup();
    }
}
