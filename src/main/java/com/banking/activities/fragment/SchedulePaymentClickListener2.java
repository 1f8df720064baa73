package com.banking.activities.fragment;

import android.view.View;

/**
 * Clicking the date field refreshes it through the fragment.
 */
final class SchedulePaymentClickListener2 implements View.OnClickListener
{
    public final void onClick(View view)
    {
        fragment.showFundingAccountDialog();
    }

  SchedulePaymentClickListener2(SchedulePaymentFragment schedulepaymentfragment)
  {
     fragment = schedulepaymentfragment;
  }

    final SchedulePaymentFragment fragment;
}
