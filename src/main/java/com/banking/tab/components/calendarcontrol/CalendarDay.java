package com.banking.tab.components.calendarcontrol;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One day cell of the calendar grid. month is 0-based like Calendar.MONTH. type: 0 disabled,
 * 2 outside the shown month, 3 selectable, 4 start date, 5 between start and end, 6 end date.
 */
public class CalendarDay {

    public int day;
    public int month;
    public int year;
    public int type;
    public boolean today;

    public CalendarDay(int day, int month, int year, int type) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.type = type;
    }

    public CalendarDay(int day, int month, int year) {
        this(day, month, year, 0);
    }

    public CalendarDay(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR);
    }

    /**
     * The start of the day.
     */
    public Calendar getCalendar() {
        return new GregorianCalendar(year, month, day);
    }

    public Date getDate() {
        return getCalendar().getTime();
    }
}
