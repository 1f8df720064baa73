/*
 * Orders payees by display name, ignoring case. On a tie it compares masked account numbers, and
 * both steps follow BillPayFragmentTab.sortDirection.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.payee.Payee;
import com.banking.utils.AppUtils;

import java.util.Comparator;

final class PayeeNameComparator implements Comparator {
    final BillPayFragmentTab tab;
    /**
     * Holds the result of the latest compare. As instance state it is overwritten by each call on
     * this comparator.
     */
    int lastResult;

    PayeeNameComparator(BillPayFragmentTab tab) {
        this.tab = tab;
        this.lastResult = 0;
    }
    @Override
    public final int compare(Object x, Object y) {
        // first compare with payee name and if equal then with account number
        Payee one = (Payee) x;
        Payee two = (Payee) y;

        lastResult = AppUtils.compareStringsIgnoreCase(one.getPayeeDisplayName(),
                two.getPayeeDisplayName(), BillPayFragmentTab.sortDirection);
        if (lastResult == 0) {

            // Account numbers are compared after masking, so two numbers that mask to the same
            // text count as equal.
            lastResult = AppUtils.compareStringsIgnoreCase(AppUtils
                    .maskAccountNumber(one.getPayeeAccNumber()), AppUtils
                    .maskAccountNumber(two.getPayeeAccNumber()),
                    BillPayFragmentTab.sortDirection);
        }
        return lastResult;
    }

}
