/*
 * Orders OfferRedemption items by date, earliest first, using either the received date or the
 * expiry date as chosen at construction. Both dates are parsed with DateFormatter.parseIsoDate on
 * every comparison.
 */
package com.banking.activities.fragment;

import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.utils.DateFormatter;

import java.util.Comparator;
import java.util.Date;

final class OfferDateComparator implements Comparator {
    /**
     * True sorts by received date; false sorts by expiry date.
     */
    final boolean byReceivedDate;
    final PRListFragment fragment;

    OfferDateComparator(PRListFragment fragment, boolean byReceivedDate) {
        this.fragment = fragment;
        this.byReceivedDate = byReceivedDate;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        OfferRedemption offer1 = (OfferRedemption) lhs;
        OfferRedemption offer2 = (OfferRedemption) rhs;
        Date date1 = null;
        Date date2 = null;
        if (this.byReceivedDate) {
            date1 = DateFormatter.parseIsoDate(offer1.getReceivedDate());
            date2 = DateFormatter.parseIsoDate(offer2.getReceivedDate());
        } else {
            date1 = DateFormatter.parseIsoDate(offer1.getExpiryDate());
            date2 = DateFormatter.parseIsoDate(offer2.getExpiryDate());
        }
        // Date.compareTo gives ascending order, so an offer expiring earlier sorts before one
        // expiring later.
        int result = date1.compareTo(date2);
        return result;
    }
}
