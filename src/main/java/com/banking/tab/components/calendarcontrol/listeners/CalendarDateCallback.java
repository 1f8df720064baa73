package com.banking.tab.components.calendarcontrol.listeners;

import java.util.Calendar;

/**
 * Told when the calendar moves to another month (type 1, no date) or a date is picked (type 0).
 * errorId is a string resource id, or -1 for none.
 */
public interface CalendarDateCallback {
    public void onDateChanged(int type, Calendar date, int errorId);
}
