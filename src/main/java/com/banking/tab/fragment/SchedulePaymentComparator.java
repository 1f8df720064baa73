/*
 * Orders schedule tab payments only by SchedulePaymentFragmentTab.compareAmounts. Unlike the
 * payment detail comparators, it ignores payment status and any sort order setting.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.Comparator;

final class SchedulePaymentComparator implements Comparator {
	final SchedulePaymentFragmentTab tab;

    SchedulePaymentComparator( SchedulePaymentFragmentTab schedulepaymentfragmenttab ) {
        super();
        tab = schedulepaymentfragmenttab;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object a, Object b ) {
        Payment obj1 = (Payment)a;
        Payment obj2 = (Payment)b;
        return SchedulePaymentFragmentTab.compareAmounts( obj1, obj2 );
    }
}
