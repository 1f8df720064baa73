/*
 * Click handler whose only action is to close the schedule tab's popup through dismissPopup.
 */
package com.banking.tab.fragment;

import android.view.View;

final class ScheduleRefreshClickListener implements android.view.View.OnClickListener {
	final SchedulePaymentFragmentTab tab;
	
    ScheduleRefreshClickListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab ) {
        super();
        tab = schedulepaymentfragmenttab;
    }

    public final void onClick(View view ) {
    	SchedulePaymentFragmentTab.dismissPopup(tab);
    }
}
