/*
 * Orders payees with AppUtils.compareCompositeKeys. It passes the last payment dates, last payment
 * amounts and display names in that order, along with BillPayFragmentTab's static sortDirection.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.payee.Payee;
import com.banking.utils.AppUtils;

import java.util.Comparator;

final class PayeeComparator implements Comparator {

    final BillPayFragmentTab tab;

    PayeeComparator(BillPayFragmentTab tab) {
        this.tab = tab;
    }
    @Override
    public final int compare(Object x, Object y) {
        // Both items must be Payee; the raw Comparator casts without checking, so anything else
        // throws ClassCastException.
        Payee one = (Payee) x;
        Payee two = (Payee) y;
        return AppUtils.compareCompositeKeys(one.getLastPaymentDate(), two.getLastPaymentDate(),
                one.getLastPaymentAmount(), two.getLastPaymentAmount(), one.getPayeeDisplayName(),
                two.getPayeeDisplayName(), BillPayFragmentTab.sortDirection);
    }
}
