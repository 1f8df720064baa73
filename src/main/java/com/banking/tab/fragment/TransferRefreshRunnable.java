/*
 * Runnable that starts tab.toAnimator when run, so that field must already hold an animator.
 */
package com.banking.tab.fragment;

final class TransferRefreshRunnable implements Runnable {
	final TransferFragmentTab tab;

	TransferRefreshRunnable(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }
    
    public final void run() {
    	tab.toAnimator.start();
    }
}
