package com.banking.tab.components.calendarcontrol.listeners;

/**
 * Told when a picked date cannot be used; msgId is the string resource of the reason.
 */
public interface CalendarErrorListener {
    public void onError(int msgId);
}
