/*
 * Holds one weekday label, such as "Mon:", paired with its opening-hours text; DayHours creates
 * these after parsing.
 */
package com.banking.model.datacontainer.location;

public class WeekDay {
    private String mDayName;

    private String mTiming;

    public WeekDay(String day, String timing) {
        mDayName = day;
        mTiming = timing;
    }

    public final String getDayName() {
        return mDayName;
    }

    public final String getTiming() {
        return mTiming;
    }
    
}
