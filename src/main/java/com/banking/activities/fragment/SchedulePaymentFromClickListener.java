package com.banking.activities.fragment;

import android.view.View;

/**
 * Clicking the From row opens the funding account dialog.
 */
final class SchedulePaymentFromClickListener implements View.OnClickListener
{
    public final void onClick(View view)
    {
        fragment.showFundingAccountDialog();
    }

  SchedulePaymentFromClickListener(SchedulePaymentFragment schedulepaymentfragment)
  {
     fragment = schedulepaymentfragment;
  }

    final SchedulePaymentFragment fragment;
}
