/*
 * Reads a location's opening hours, one optional string per weekday, from a dayHours XML element.
 * Once parsing finishes, a commit hook turns the non-empty day strings into an ordered list of
 * WeekDay entries. That list is what getWorkingHours returns.
 */
package com.banking.model.datacontainer.location;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "dayHours", strict = false)
public class DayHours{
    @Element(name = "monday", required = false)
    private String mMonday;
    @Element(name = "tuesday", required = false)
    private String mTuesday;

    @Element(name = "wednesday", required = false)
    private String mWednesday;
    @Element(name = "thursday", required = false)
    private String mThursday;

    @Element(name = "friday", required = false)
    private String mFriday;
    @Element(name = "saturday", required = false)
    private String mSaturday;

    @Element(name = "sunday", required = false)
    private String mSunday;

    /**
     * Filled only by build, so it stays empty on an object that was not produced by the XML
     * parser.
     */
    private List<WeekDay> mWeekDays = new ArrayList<WeekDay>();

    public List<WeekDay> getWorkingHours() {
        return mWeekDays;
    }

    /**
     * The Simple framework calls this after all fields are deserialized. It adds days Monday to
     * Sunday in order and skips null or empty strings. For example, if only monday and friday are
     * present, the list holds "Mon:" then "Fri:".
     */
    @Commit
    private void build() {
        if (!TextUtils.isEmpty(mMonday)) {
            mWeekDays.add(new WeekDay("Mon:", mMonday));
        }

        if (!TextUtils.isEmpty(mTuesday)) {
            mWeekDays.add(new WeekDay("Tue:", mTuesday));
        }

        if (!TextUtils.isEmpty(mWednesday)) {
            mWeekDays.add(new WeekDay("Wed:", mWednesday));
        }

        if (!TextUtils.isEmpty(mThursday)) {
            mWeekDays.add(new WeekDay("Thu:", mThursday));
        }

        if (!TextUtils.isEmpty(mFriday)) {
            mWeekDays.add(new WeekDay("Fri:", mFriday));
        }

        if (!TextUtils.isEmpty(mSaturday)) {
            mWeekDays.add(new WeekDay("Sat:", mSaturday));
        }

        if (!TextUtils.isEmpty(mSunday)) {
            mWeekDays.add(new WeekDay("Sun:", mSunday));
        }
    }
}
