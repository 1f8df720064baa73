/*
 * Moves the account pager one page back or forward for each message received, with the direction
 * fixed at construction by goBack and the message content ignored. The index is clamped: going
 * back on the first page does nothing, and going forward on page totalAccounts - 1 does nothing.
 */
package com.banking.activities;

import android.os.Handler;
import android.os.Message;

final class PageSwitchHandler extends Handler
{
    final AccountsHistoryActivity activity;
    final boolean goBack;

    PageSwitchHandler(final AccountsHistoryActivity accountsHistoryActivity, boolean flag)
    {
        activity = accountsHistoryActivity;
        goBack = flag;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (goBack)
        {
            if (activity.currentAccountIndex > 0)
            {
                activity.currentAccountIndex--;
                // true asks the pager for a smooth scroll to the updated index.
                activity.viewPager.setCurrentItem(activity.currentAccountIndex, true);
            }
        }
        else
        if (activity.currentAccountIndex < activity.totalAccounts - 1)
        {
            activity.currentAccountIndex++;
            activity.viewPager.setCurrentItem(activity.currentAccountIndex, true);
        }
    }
}
