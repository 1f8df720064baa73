/*
 * Starts the transfer tab's fromAnimator when run; the runnable holds no other state.
 */
package com.banking.tab.fragment;

final class DelayedRefreshRunnable implements Runnable {

    final TransferFragmentTab tab;

    DelayedRefreshRunnable(TransferFragmentTab tab) {
        super();
        this.tab = tab;
    }

    @Override
    public final void run() {
        tab.fromAnimator.start();
    }
}
