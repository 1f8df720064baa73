/*
 * Receives the schedule tab's calendar results, records a picked date with its validation message,
 * and refreshes the cancel action after every result.
 */
package com.banking.tab.fragment;

import com.banking.tab.components.calendarcontrol.listeners.CalendarDateCallback;
import com.banking.utils.AppUtils;

import java.util.Calendar;

final class CalendarDatePickListener implements CalendarDateCallback {
    final SchedulePaymentFragmentTab tab;

    CalendarDatePickListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab ) {
        super();
        tab = schedulepaymentfragmenttab;
    }

    @Override
    public final void onDateChanged(int i, Calendar calendar, int j ) {
        // Only result 0 stores the picked date. Other results keep selectedDate but still show
        // the cancel action.
        if ( i == 0 ) {
            // The date is stored as epoch milliseconds. A j of -1 clears the message; any other j
            // is read as a string resource id and stored in the static errorMessage, which every
            // tab instance shares.
            tab.selectedDate = calendar.getTime().getTime();
            if ( j != -1 ) {
            	SchedulePaymentFragmentTab.errorMessage = AppUtils.getStringResource( j );
            }
            else {
            	SchedulePaymentFragmentTab.errorMessage = null;
            }
        }
        SchedulePaymentFragmentTab.markCancelShowing(tab);
        tab.updateCancelState();
    }
}
