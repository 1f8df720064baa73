/*
 * Posts a history refresh only once the account pager settles. Every scroll-state change cancels
 * pending messages 1001 and 1002 on the activity's static timeoutHandler, and only the idle state
 * (0) posts 1001 again with a 1000 ms delay, so a quick run of swipes yields one refresh.
 */
package com.banking.activities;

import com.banking.session2.AppState;

final class AccountsPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final AccountsHistoryActivity activity;

    AccountsPageChangeListener(AccountsHistoryActivity accountshistoryactivity)
    {
        activity = accountshistoryactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        AccountsHistoryActivity.timeoutHandler.removeMessages(1001);
        AccountsHistoryActivity.timeoutHandler.removeMessages(1002);
        if (i == 0)
        {
            // retryCount gets the index of the page the pager settled on.
            AppState.getInstance().retryCount = activity.currentAccountIndex;
            AccountsHistoryActivity.timeoutHandler.sendEmptyMessageDelayed(1001, 1000L);
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        activity.currentAccountIndex = i;
    }
}
