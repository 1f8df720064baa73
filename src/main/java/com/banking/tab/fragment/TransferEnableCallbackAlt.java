package com.banking.tab.fragment;

import com.banking.tab.animation.AnimationListener;

/**
 * Animation callbacks for the to side. At start they disable the exchange icon, the to drop layout
 * and the account list. At end they clear any pending to selection, refresh the icon and the
 * adapter selection, and re-enable everything.
 */
final class TransferEnableCallbackAlt implements AnimationListener {

    final TransferFragmentTab tab;

    TransferEnableCallbackAlt(TransferFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onAnimationEnd() {
        // -1 means no to position is pending. Unlike the from-side callback, this branch also
        // resets the drag state, but only when a to position was pending.
        if (tab.toPendingPosition != -1) {
            tab.resetToSelection();
            tab.toPendingPosition = -1;
            tab.resetDragState();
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
        tab.disableDragView(tab.toDropLayout);
        tab.accountList.setEnabled(false);
    }

}
