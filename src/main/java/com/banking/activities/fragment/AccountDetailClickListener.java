/*
 * Forwards a button click to the error fragment's openAccountDetail, which opens the account
 * detail screen.
 */
package com.banking.activities.fragment;

import android.view.View;

final class AccountDetailClickListener implements View.OnClickListener {
    final P2PErrorFragment fragment;

    AccountDetailClickListener(P2PErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.openAccountDetail();
    }
}
