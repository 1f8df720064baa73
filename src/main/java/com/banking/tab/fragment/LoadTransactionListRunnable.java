package com.banking.tab.fragment;

/**
 * Loads the page's history from the cache or the server, resetting the sort.
 */
final class LoadTransactionListRunnable implements Runnable {
    final TransactionDetailsFragment fragment;

    LoadTransactionListRunnable(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshHistory(true);
    }
}
