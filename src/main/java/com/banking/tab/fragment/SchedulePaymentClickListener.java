/*
 * Click handler that submits the scheduled payment through the schedule tab's submitSchedule; the
 * clicked view is not read.
 */
package com.banking.tab.fragment;

import android.view.View;

final class SchedulePaymentClickListener implements View.OnClickListener {
	final SchedulePaymentFragmentTab tab;
	
    SchedulePaymentClickListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab ) {
        super();
        tab = schedulepaymentfragmenttab;
    }

    public final void onClick( android.view.View view ) {
    	tab.submitSchedule();
    }
}
