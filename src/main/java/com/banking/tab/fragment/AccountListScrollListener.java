/*
 * Uses the transaction list's scrolling to load more history and keep track of the list position.
 * While tabletHistoryAdapter exists, onScroll copies the first visible position and the total item
 * count into fields on the fragment. onScrollStateChanged reads those fields when scrolling stops.
 * If the last row is in view and the account's history is not complete, it shows the loading state
 * and asks for more history.
 */
package com.banking.tab.fragment;

import android.widget.AbsListView;

import com.banking.model.datacontainer.common.Account;

final class AccountListScrollListener implements AbsListView.OnScrollListener {
    final TransactionDetailsFragment fragment;

    AccountListScrollListener(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {

        // get throws if accountIndex is outside accounts. A null entry only skips the history
        // request below.
        Account account = fragment.accounts.get(fragment.accountIndex);

        // True once the last visible row reaches the end of the list. With 30 items, lastSortOrder
        // - 1 is 29, so a last visible position of 29 counts as a full list.
        boolean fullList = listView.getLastVisiblePosition() >= fragment
                .lastSortOrder - 1;

        if (scrollState == SCROLL_STATE_IDLE) {
            if (account != null) {
                if (fullList
                        && !fragment.historyComponent
                        .isHistoryComplete(account
                                .getAcctIdentifier())) {
                    TransactionDetailsFragment.showLoadingState(fragment);
                    fragment.requestMoreHistory();
                }
            }
            // Runs on every idle state, whether or not an account was found, so the saved scroll
            // position always follows the latest onScroll value.
            fragment.listScrollPosition = fragment.lastSortIndex;

        }

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (fragment.tabletHistoryAdapter != null) {
            // A selection is dropped once it leaves the window. With first=10 and count=5,
            // positions 10 to 14 inclusive are kept.
            if (fragment.tabletHistoryAdapter.selectedPosition != -1
                    && (fragment.tabletHistoryAdapter.selectedPosition < firstVisibleItem || fragment.tabletHistoryAdapter.selectedPosition >= firstVisibleItem
                    + visibleItemCount)) {
                fragment.tabletHistoryAdapter.selectedPosition = -1;
            }

            // These are updated only while tabletHistoryAdapter exists, so without it
            // onScrollStateChanged reads older values.
            fragment.lastSortIndex = firstVisibleItem;
            fragment.lastSortOrder = totalItemCount;
        }

    }
}
