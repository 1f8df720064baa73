/*
 * Orders payments for the payment detail tab by status first. Ties fall to confirmation number,
 * then payment date, then amount, and the static sortOrder flips every key after status.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.Comparator;
import java.util.Date;

final class ConfirmationNumberComparator implements Comparator {
    final PaymentDetailFragmentTab tab;

    ConfirmationNumberComparator( PaymentDetailFragmentTab paymentdetailfragmenttab ) {
        super();
        tab = paymentdetailfragmenttab;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object a, Object b ) {
        Payment obj1 = (Payment)a;
        Payment obj2 = (Payment)b;
        // Status is compared before any swap, so its direction does not depend on sortOrder.
        int i = obj1.compareByPaymentStatus( obj2 );
        if ( i == 0 ) {
            // Any sort order other than 1 compares the two payments the other way round
            if ( PaymentDetailFragmentTab.sortOrder != 1 ) {
                final Payment swap = obj1;
                obj1 = obj2;
                obj2 = swap;
            }
            final String s = obj1.getConfirmationNumber();
            final String s1 = obj2.getConfirmationNumber();
            if ( s != null && s1 != null ) {
                // The arguments are reversed. With sortOrder 1, "A" against "B" gives
                // "B".compareToIgnoreCase("A") > 0, so "B" sorts first. If either number is null,
                // i stays 0 and the date decides.
                i = s1.compareToIgnoreCase(s);
            }
            if ( i == 0 ) {
                Date date;
                Date date1;
                // Read-only tabs take the sort date with mode 2, editable tabs with mode 1.
                // date1.compareTo(date) puts the later date first when sortOrder is 1.
                if ( tab.isReadOnly ) {
                    date = PaymentDetailFragmentTab.getSortDate( tab, obj1, 2 );
                    date1 = PaymentDetailFragmentTab.getSortDate( tab, obj2, 2 );
                }
                else {
                    date = PaymentDetailFragmentTab.getSortDate( tab, obj1, 1 );
                    date1 = PaymentDetailFragmentTab.getSortDate( tab, obj2, 1 );
                }
                i = date1.compareTo(date);
            }
            if ( i == 0 ) {
                i = PaymentDetailFragmentTab.compareAmounts( obj1, obj2 );
            }
        }
        return i;
    }
}
