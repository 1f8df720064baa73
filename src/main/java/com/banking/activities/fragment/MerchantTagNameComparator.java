/*
 * Orders MerchantTag objects by name ignoring case, so apple sorts before Banana; the fragment
 * reference is stored but compare does not use it.
 */
package com.banking.activities.fragment;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.Comparator;

final class MerchantTagNameComparator
    implements Comparator
{

    final BillPaySearchListFragment fragment;

    MerchantTagNameComparator(BillPaySearchListFragment billpaysearchlistfragment)
    {
        fragment = billpaysearchlistfragment;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        return ((MerchantTag)obj).getName().compareToIgnoreCase(((MerchantTag)obj1).getName());
    }
}
