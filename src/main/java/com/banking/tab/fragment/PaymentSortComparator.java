/*
 * Orders payments for the payment detail tab by status first and then by sort date, amount and
 * confirmation number. The date and later tie-breakers are flipped by the tab's shared static
 * sortOrder, but the status step is not.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.Comparator;
import java.util.Date;

final class PaymentSortComparator implements Comparator {
    /**
     * Owning tab, passed to getSortDate for each of the two payments being compared.
     */
    final PaymentDetailFragmentTab tab;

    PaymentSortComparator(final PaymentDetailFragmentTab owner) {
        tab = owner;
    }

    /**
     * Orders 2 payment objects by status, then by date, amount and check number.
     * 
     */
    public final int compare(Object payment1, Object payment2) {
        Payment paymentA = (Payment) payment1;
        Payment paymentB = (Payment) payment2;

        // Status alone decides the order; the later keys only break ties between payments of equal
        // status.
        int result = paymentA.compareByPaymentStatus(paymentB);
        if (result == 0) {
            int switchflag = 0;
            
            // Any sortOrder other than 1 swaps the two payments below, which reverses the date,
            // amount and confirmation steps but leaves the status step as it was.
            if(PaymentDetailFragmentTab.sortOrder != 1){
                switchflag = 1;
            }
            
            Date paymentADate;
            Date paymentBDate;
            Payment pymta = paymentA, pymtb = paymentB;
            
            if(switchflag > 0){
                pymta = paymentB; pymtb = paymentA;
            }
            
            paymentADate = PaymentDetailFragmentTab.getSortDate(tab, pymta, 1);
            paymentBDate = PaymentDetailFragmentTab.getSortDate(tab, pymtb, 1);

            // Compares B's date to A's, so the later date sorts first. If A is dated the 5th and B
            // the 3rd, the result is negative and A comes first.
            result = paymentBDate.compareTo(paymentADate);
                
            if (result == 0) {
                result = PaymentDetailFragmentTab.compareAmounts(pymta, pymtb);
            }
            if (result == 0) {
                // The arguments here run in the opposite order from the amount comparison.
                result = PaymentDetailFragmentTab.compareConfirmationNumbers(pymtb, pymta);
            }
        }

        return result;
    }
}
