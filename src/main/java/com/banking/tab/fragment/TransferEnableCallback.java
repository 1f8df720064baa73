/*
 * Animation callbacks for the from side. At start they disable the exchange icon, the from drop
 * layout and the account list. At end they clear any pending from selection, refresh the icon and
 * the adapter selection, and re-enable everything.
 */
package com.banking.tab.fragment;

import com.banking.tab.animation.AnimationListener;

final class TransferEnableCallback implements AnimationListener {
    final TransferFragmentTab tab;

    TransferEnableCallback(TransferFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onAnimationEnd() {
        // -1 means no from position is pending. The reset runs only when one is set, and the
        // marker is cleared afterwards.
        if (tab.fromPendingPosition != -1) {
            tab.resetFromSelection();
            tab.fromPendingPosition = -1;
        }
        tab.updateExchangeIcon();
        tab.refreshAdapterSelection();
        tab.enableAll();

        // The account list is re-enabled here because onAnimationStart disabled it.
        tab.accountList.setEnabled(true);
    }

    @Override
    public final void onAnimationStart() {
        tab.exchangeIcon.setEnabled(false);
        tab.disableDragView(tab.fromDropLayout);
        tab.accountList.setEnabled(false);
    }

}
