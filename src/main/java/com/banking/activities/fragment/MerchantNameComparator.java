/*
 * Orders OfferRedemption items by merchant name, ignoring case, for sorting the offer list.
 */
package com.banking.activities.fragment;

import com.banking.model.datacontainer.useroffers.OfferRedemption;

import java.util.Comparator;

final class MerchantNameComparator implements Comparator {
    final PRListFragment fragment;

    MerchantNameComparator(PRListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        OfferRedemption offer1 = (OfferRedemption) lhs;
        OfferRedemption offer2 = (OfferRedemption) rhs;
        String name1 = offer1.getMerchantName();
        String name2 = offer2.getMerchantName();
        // A null name on either side makes the pair compare equal instead of throwing. Names
        // differing only in case, such as "Cafe" and "cafe", also give 0 below.
        if (name1 == null || name2 == null) {
            return 0;
        }
        int result = name1.compareToIgnoreCase(name2);
        return result;
    }
}
