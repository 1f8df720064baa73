/*
 * Applies the sort option picked in a dialog by passing the dialog's adapter and the chosen index
 * to the list fragment, then cancels the dialog.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

import com.banking.adapters.SortByAdapter;

final class PRDialogClickListener implements DialogInterface.OnClickListener {
    final SortByAdapter adapter;
    final PRListFragment fragment;

    PRDialogClickListener(PRListFragment fragment, SortByAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped option.
        this.fragment.applySort(this.adapter, which);
        dialog.cancel();
    }
}
