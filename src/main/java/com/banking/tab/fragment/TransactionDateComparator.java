/*
 * Orders history items by transaction date, after the fragment's shared pending-state ordering.
 * Dates are parsed from ISO strings on each compare. A sortDirection of 0 puts earlier dates
 * first; any other value reverses the order.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.utils.DateFormatter;

import java.util.Comparator;
import java.util.Date;

final class TransactionDateComparator implements Comparator {

    TransactionDateComparator(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final TransactionDetailsFragment fragment;

    @Override
    public final int compare(Object x, Object y) {
        HistoryItem historyItemOne = (HistoryItem) x;
        HistoryItem historyItemTwo = (HistoryItem) y;
        // The shared ordering from comparePendingState decides first. Dates only break its ties.
        int result = TransactionDetailsFragment.comparePendingState(historyItemOne, historyItemTwo);
        if (result == 0) {
            // If parseIsoDate returns null for either item, the compareTo below throws
            // NullPointerException.
            Date first = DateFormatter.parseIsoDate(historyItemOne.getTransactionDate());
            Date second = DateFormatter.parseIsoDate(historyItemTwo.getTransactionDate());
            //checking sorting type
            if (TransactionDetailsFragment.sortDirection == 0) {
                // An earlier first date gives a negative result here, so it sorts ahead of the
                // later one. The else branch swaps the operands to flip that.
                result = first.compareTo(second);
            } else {
               result = second.compareTo(first);

            }
        }
        return result;
    }

}
