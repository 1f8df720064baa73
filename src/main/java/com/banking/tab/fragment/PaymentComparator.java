/*
 * Orders scheduled payments by status first, using Payment.compareByPaymentStatus. Ties are broken
 * by AppUtils.compareCompositeKeysDefault over the date, payee name and amount strings. No sort
 * direction is read here, unlike the payee comparators.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.utils.AppUtils;

import java.util.Comparator;

/**
 * The Class PaymentComparator.
 */
final class PaymentComparator implements Comparator {

    /** The tab. */
    final BillPayFragmentTab tab;

    /**
     * Instantiates a new payment comparator.
     *
     * @param tab the tab
     */
    PaymentComparator(BillPayFragmentTab tab) {
        this.tab = tab;
    }


    @Override
    public final int compare(Object x, Object y) {
        Payment payment1 = (Payment) x;
        Payment payment2 = (Payment) y;

        // A non-zero status result is returned as it is, so date, name and amount can never
        // override the status order.
        int statusSort = payment1.compareByPaymentStatus(payment2);

        // equal status: compare by date, payee name and amount
        if (statusSort == 0) {
            String paymentDate1 = payment1.getPaymentDate();
            String paymentDate2 = payment2.getPaymentDate();

            String paymentName1 = payment1.getPayeeName();
            String paymentName2 = payment2.getPayeeName();

            String paymentAmount1 = payment1.getAmount();
            String paymentAmount2 = payment2.getAmount();

            // The pairs are passed in date, name, amount order, as the raw strings from each
            // Payment, with no parsing here.
            statusSort = AppUtils.compareCompositeKeysDefault(paymentDate1, paymentDate2,
                    paymentName1, paymentName2, paymentAmount1, paymentAmount2);
        }
        return statusSort;
    }
}
