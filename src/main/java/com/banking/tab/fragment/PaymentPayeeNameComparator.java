package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders payments by status, then comparePayeeNames, then payment date, then amount.
 */
final class PaymentPayeeNameComparator implements Comparator {
    final PaymentDetailFragmentTab tab;

    PaymentPayeeNameComparator( PaymentDetailFragmentTab paymentdetailfragmenttab ) {
        super();
        tab = paymentdetailfragmenttab;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object a, Object b ) {
        Payment obj1 = (Payment)a;
        Payment obj2 = (Payment)b;
        int i = obj1.compareByPaymentStatus( obj2 );
        if ( i == 0 ) {
            // Any sort order other than 1 compares the two payments the other way round
            if ( PaymentDetailFragmentTab.sortOrder != 1 ) {
                final Payment swap = obj2;
                obj2 = obj1;
                obj1 = swap;
            }
            // After the swap, comparePayeeNames gets (obj1, obj2), so sortOrder flips this step too.
            i = PaymentDetailFragmentTab.comparePayeeNames(obj1, obj2);
            if ( i == 0 ) {
                Date date;
                Date date1;
                if ( tab.isReadOnly ) {
                    date = PaymentDetailFragmentTab.getSortDate( tab, obj1, 2 );
                    date1 = PaymentDetailFragmentTab.getSortDate( tab, obj2, 2 );
                }
                else {
                    date = PaymentDetailFragmentTab.getSortDate( tab, obj1, 1 );
                    date1 = PaymentDetailFragmentTab.getSortDate( tab, obj2, 1 );
                }
                // The second date is compared to the first, so with sortOrder 1 later dates sort
                // first.
                i = date1.compareTo(date);
            }
            if ( i == 0 ) {
                i = PaymentDetailFragmentTab.compareAmounts( obj1, obj2 );
            }
        }
        return i;
    }
}
