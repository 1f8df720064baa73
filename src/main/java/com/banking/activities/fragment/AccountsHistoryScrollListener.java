/*
 * Scroll handler that asks the history fragment for more rows once the list is scrolled to its
 * end, unless the fragment's loadingHistory flag is set.
 */
package com.banking.activities.fragment;

import android.widget.AbsListView;

final class AccountsHistoryScrollListener implements AbsListView.OnScrollListener {
    final AccountsHistoryFragment fragment;

    AccountsHistoryScrollListener(AccountsHistoryFragment accountsHistoryFragment) {
        this.fragment = accountsHistoryFragment;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // First visible plus visible count equal to the total means the last row is on screen,
        // e.g. 10 + 5 == 15; an empty list (0 + 0 == 0) also requests.
        if (i + i2 == i3 && !this.fragment.loadingHistory) {
            this.fragment.requestMoreHistory();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
