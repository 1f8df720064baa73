/*
 * Runs refreshHistory(false) on the held fragment, where LoadTransactionListRunnable passes true.
 */
package com.banking.tab.fragment;

/**
 * Shows the page's history again after recreation.
 */
final class RestoreHistoryRunnable implements Runnable {
    final TransactionDetailsFragment fragment;

    RestoreHistoryRunnable(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshHistory(false);
    }
}
