/*
 * Sorts payments for the payment detail tab by status. Ties are broken by amount, then payment
 * date, then payee name, and every tie-break is reversed when the static sortOrder is not 1.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders payments by status first. Ties fall to amount, then payment date, then comparePayeeNames.
 */
final class PaymentStatusDateComparator implements Comparator {
    final PaymentDetailFragmentTab tab;

    PaymentStatusDateComparator( PaymentDetailFragmentTab paymentdetailfragmenttab ) {
        super();
        tab = paymentdetailfragmenttab;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(final Object a, final Object b ) {
        Payment obj1 = (Payment)a;
        Payment obj2 = (Payment)b;
        // The status step runs before the swap, so status order stays fixed whatever sortOrder
        // holds.
        int i = obj1.compareByPaymentStatus( obj2 );
        if ( i == 0 ) {
            // Any sort order other than 1 compares the two payments the other way round
            if ( PaymentDetailFragmentTab.sortOrder != 1 ) {
                final Payment swap = obj2;
                obj2 = obj1;
                obj1 = swap;
            }
            i = PaymentDetailFragmentTab.compareAmounts( obj1, obj2 );
            if ( i == 0 ) {
                Date date;
                Date date1;
                // Read-only tabs use getSortDate mode 2, other tabs mode 1. date1.compareTo(date)
                // puts the later date first under sortOrder 1.
                if ( tab.isReadOnly ) {
                    date = PaymentDetailFragmentTab.getSortDate( tab, obj1, 2 );
                    date1 = PaymentDetailFragmentTab.getSortDate( tab, obj2, 2 );
                }
                else {
                    date = PaymentDetailFragmentTab.getSortDate( tab,  obj1, 1 );
                    date1 = PaymentDetailFragmentTab.getSortDate( tab, obj2, 1 );
                }
                i = date1.compareTo(date);
            }
            if ( i == 0 ) {
                // Names are passed as (obj2, obj1), the reverse of the amount step's (obj1, obj2),
                // so the swap above turns them in the opposite sense.
                i = PaymentDetailFragmentTab.comparePayeeNames(obj2, obj1);
            }
        }
        return i;
    }
}
