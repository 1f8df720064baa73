/*
 * Refreshes the transaction history of the account page being shown when a message arrives, but
 * only once per page load. The KEY_FRAGMENT_LOAD_LIST argument, set to true in
 * AccountsPagerAdapter.instantiateItem, works as a one-shot trigger: it is removed after the
 * refresh, so later messages for the same page do nothing.
 */
package com.banking.activities;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.banking.tab.fragment.TransactionDetailsFragment;

final class AccountsHistoryHandler extends Handler
{
    final AccountsHistoryActivity activity;

    AccountsHistoryHandler(final AccountsHistoryActivity accountsHistoryActivity)
    {
        activity = accountsHistoryActivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        Fragment fragment = activity.getFragmentAt(activity.viewPager,
            activity.currentAccountIndex);

        if (fragment != null
                && (fragment.getArguments().getBoolean(
                        "KEY_FRAGMENT_LOAD_LIST", false)))
        {
            TransactionDetailsFragment fragment1 = (TransactionDetailsFragment) fragment;
            // Message 1001 passes true and any other what value passes false.
            fragment1.refreshHistory(msg.what == 1001);
            fragment.getArguments().remove("KEY_FRAGMENT_LOAD_LIST");
        }
    }
}
