/*
 * Orders history items by description, after the fragment's shared pending-state ordering.
 * Descriptions come from buildDescription and are compared ignoring case. A sortDirection of 0
 * gives A to Z; any other value gives Z to A.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.history.HistoryItem;

import java.util.Comparator;

final class TransactionDescriptionComparator implements Comparator {

    TransactionDescriptionComparator(TransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final TransactionDetailsFragment fragment;

    @Override
    public final int compare(Object x, Object y) {
        HistoryItem first = (HistoryItem) x;
        HistoryItem second = (HistoryItem) y;
        // comparePendingState decides first. Descriptions only break its ties.
        int result = TransactionDetailsFragment.comparePendingState(first, second);
        if (result == 0) {
            String firstDescription = TransactionDetailsFragment.buildDescription(first);
            String secondDescription = TransactionDetailsFragment.buildDescription(second);

            // A null description on either side makes the pair equal, whatever the other side
            // holds.
            if (firstDescription != null && secondDescription != null) {
                if (TransactionDetailsFragment.sortDirection == 0) {
                    // Case is ignored, so "ATM fee" and "atm FEE" are equal, and only the non-zero
                    // results decide the order.
                    result = firstDescription.compareToIgnoreCase(secondDescription);
                } else {
                  result = secondDescription.compareToIgnoreCase(firstDescription);

                }
            } else {
                result = 0;
            }
        }
        return result;
    }

}
