/*
 * Routes any click on the view it is attached to into BillPayFragment.openMakeNewPayment for the
 * fragment given at construction.
 */
package com.banking.activities.fragment;

import android.view.View;

final class BillPayClickListener
    implements android.view.View.OnClickListener
{

    final BillPayFragment fragment;

    BillPayClickListener(BillPayFragment billpayfragment)
    {
        fragment = billpayfragment;
    }

    @Override
    public final void onClick(View view)
    {
        BillPayFragment.openMakeNewPayment(fragment);
    }
}
