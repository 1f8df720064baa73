/*
 * Orders history items by credit amount, after the fragment's shared pending-state ordering. Pairs
 * that comparePendingState rates equal fall through to AppUtils.compareNumericStrings, using the
 * fragment's static sortDirection.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.utils.AppUtils;

import java.util.Comparator;

final class CreditAmountComparator implements Comparator {

    CreditAmountComparator(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final TransactionDetailsFragment fragment;

    @Override
    public final int compare(Object x, Object y) {
        // Items must be HistoryItem; this raw Comparator casts without checking, so anything else
        // throws ClassCastException.
        HistoryItem historyItemOne = (HistoryItem) x;
        HistoryItem historyItemTwo = (HistoryItem) y;

        int result = TransactionDetailsFragment.comparePendingState(historyItemOne, historyItemTwo);
        if (result == 0) {
            //check for credit transaction
            String firstAmount = historyItemOne.getCreditTransaction() ? historyItemOne
                    .getAmount() : null;
            // A debit item passes null instead of its amount. Where such items land depends on how
            // compareNumericStrings ranks null against real amounts.
            String secondAmount = historyItemTwo.getCreditTransaction() ? historyItemTwo
                    .getAmount() : null;
            //compare amount and return results
            result = AppUtils.compareNumericStrings(firstAmount, secondAmount,
                    TransactionDetailsFragment.sortDirection);
        }
        return result;
    }

}
