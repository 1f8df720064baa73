/*
 * Handler that ignores each message's contents and, for every message it receives, calls
 * BillPayFragment.showAccountDetails on the fragment given at construction.
 */
package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

final class BillPayFragmentHandler extends Handler
{
    final BillPayFragment fragment;

    BillPayFragmentHandler(BillPayFragment billpayfragment)
    {
        super();
        fragment = billpayfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        BillPayFragment.showAccountDetails(fragment);
    }
}
