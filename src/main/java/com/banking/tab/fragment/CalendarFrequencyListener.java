/*
 * Turns a calendar error code into text by reading it as a string resource id, then shows that
 * text through the schedule tab's showError.
 */
package com.banking.tab.fragment;

import com.banking.tab.components.calendarcontrol.listeners.CalendarErrorListener;
import com.banking.utils.AppUtils;

final class CalendarFrequencyListener implements CalendarErrorListener {
	final SchedulePaymentFragmentTab tab;

    CalendarFrequencyListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab ) {
        super();
        tab = schedulepaymentfragmenttab;
    }

    @Override
    public final void onError(int i ) {
    	tab.showError( AppUtils.getStringResource( i ) );
    }
}
