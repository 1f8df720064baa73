package com.banking.tab.components.calendarcontrol;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.tab.components.calendarcontrol.listeners.CalendarDateCallback;
import com.banking.tab.components.calendarcontrol.listeners.CalendarErrorListener;
import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;

/**
 * CalendarControl implements a calendar control displaying a grid of day elements and a previous and next button, both of which are used to navigate among months. A footer label displays the
 * dates associated with a selection made by a user.
 */
public class CalendarControl extends LinearLayout implements View.OnClickListener {

    /** the month display helper */
    private MonthDisplayHelper monthHelper;

    private ImageView nextButton;
    private ImageView prevButton;

    /** the grid view */
    private GridView calendarGrid;

    /** the header text view */
    private TextView headerView;

    /** the adapter for grid view */
    private CalendarGridAdapter gridAdapter;

    /** the view instance */
    private View contentView;

    /**
     * Indicates whether the control is in post-date model. In post-date model a selection sets the end date, otherwise it sets the start date.
     */
    private boolean postDateModel;

    /** the "To:" textview */
    private TextView deliverDateView;

    /** the "From:" textview, set to delivery date in Bill Pay model two */
    private TextView sendDateView;

    /** a list to contain the calendar day elements */
    private List<CalendarDay> dayCells = new ArrayList<CalendarDay>();

    /** the context of the application */
    private Context context;

    /** the delivery start date selection */
    private CalendarDay scheduleStart;

    /** the delivery end date selection */
    private CalendarDay scheduleEnd;

    /** the current date */
    private Calendar todayDate = null;

    /** the error listener registered by the user to receive error notices */
    private CalendarErrorListener errorListener;

    /** the listener notified when the month is changed or a date is selected */
    private CalendarDateCallback dateChangeListener;

    /**
     * Keys are milliseconds. selectDay looks up the selected day's exact instant, and
     * firstEntry/lastEntry give the earliest and latest selectable payment dates.
     */
    private TreeMap<Long, BusinessDate> businessDates;

    public CalendarControl(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CalendarControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Sets the error notification listener.
     * 
     * @param anErrorListener
     *            the new on error notification listener
     */
    public void setOnErrorNotificationListener(CalendarErrorListener anErrorListener) {
        errorListener = anErrorListener;
    }

    /**
     * Returns the notification listener.
     * 
     * @return the notification listener
     */
    protected CalendarErrorListener getNotificationListener() {
        return errorListener;
    }

    /**
     * Sets the date selection notification listener.
     * 
     * @param aDateChangeListener
     *            the new on date changed notification
     */
    public void setOnDateChangedNotification(CalendarDateCallback aDateChangeListener) {
        dateChangeListener = aDateChangeListener;
    }

    /**
     * Returns the date change notification listener.
     * 
     * @return the date change notification listener
     */
    protected CalendarDateCallback getDateChangeNotificationListener() {
        return dateChangeListener;
    }

    /**
     * Sets the date model of the control.
     * 
     * @param isPostDateLeg
     *            if set to true, a selection sets the end date; if false, it sets the start date
     */
    public void setPostDateModel(boolean isPostDateLeg) {
        postDateModel = isPostDateLeg;
    }

    /**
     * Inits the view.
     */
    private void initView() {
        AppUtils.setContext(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and then added as a child, so layout_ attributes on the layout's
        // root are not taken from a parent.
        contentView = inflater.inflate(R.layout.calendarcontrol, null);
        addView(contentView);
        nextButton = (ImageView) contentView.findViewById(R.id.next_month);
        prevButton = (ImageView) contentView.findViewById(R.id.prev_month);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        headerView = (TextView) contentView.findViewById(R.id.txt_header_string);

        // Captured once. getTodayDate returns this instant, while the month checks build a fresh
        // calendar on every call.
        todayDate = new GregorianCalendar();

        int month = todayDate.get(Calendar.MONTH);
        int year = todayDate.get(Calendar.YEAR);
        // MonthDisplayHelper months are 0-based like Calendar.MONTH. With no week start given,
        // rows start on Sunday, which refreshDays relies on when it treats indexes 0 and 6 as the
        // weekend.
        monthHelper = new MonthDisplayHelper(year, month);
        monthHelper.getMonth();
        sendDateView = (TextView) contentView.findViewById(R.id.txt_sendDate);
        deliverDateView = (TextView) contentView.findViewById(R.id.txt_deliverDate);
        postDateModel = false;
        // Runs before businessDates is set at the end of this method. During this first fill
        // canGoNextMonth returns false, and only BusinessDateUtils decides which days are enabled.
        refreshDays();

        // The first lookup binds the weekday header grid; the variable is then reused for the day
        // grid.
        calendarGrid = (GridView) contentView.findViewById(R.id.grd_calender_day_header);
        calendarGrid.setAdapter(new CalendarHeaderAdapter(context, getResources().getStringArray(R.array.week_day_header_array)));
        calendarGrid = (GridView) contentView.findViewById(R.id.grd_calender);
        // The adapter keeps a reference to dayCells. refreshDays clears and refills that same
        // list, so notifyDataSetChanged is enough to redraw.
        gridAdapter = new CalendarGridAdapter(context, dayCells);
        calendarGrid.setAdapter(gridAdapter);
        // Every day view gets this control as its click listener, so a day tap reaches onClick
        // with its CalendarDay in the view tag.
        gridAdapter.clickListener = this;
        businessDates = BusinessDateUtils.getBusinessDateMap();
    }

    /**
     * Sets the header text.
     * 
     * @param text
     *            the text value to replace to default header month text
     */
    public void setHeaderText(String text) {
        headerView.setText(text);
    }

    /**
     * Checks if the displayed month is other than the actual current month; the user cannot go back a month earlier than the current month.
     * 
     * @return true, if the displayed month is not the current month
     */
    private boolean isNotCurrentMonth() {
        // Compares against the present moment rather than todayDate, so a control left open past a
        // month boundary uses the new month.
        Calendar currentCal = new GregorianCalendar();
        int month = currentCal.get(Calendar.MONTH);
        int year = currentCal.get(Calendar.YEAR);
        return (month != monthHelper.getMonth() || year != monthHelper.getYear());
    }

    /**
     * Compares the last business date to the displayed month.
     * 
     * @return true, if possible to go ahead one month
     */
    @TargetApi(9)
    @SuppressLint("NewApi")
    private boolean canGoNextMonth() {
        if (businessDates != null) {
            // lastEntry holds the highest key, which is the latest business date.
            BusinessDate lastBusinessDate = businessDates.lastEntry().getValue();

            if (lastBusinessDate != null) {
                Date upcomingDate = lastBusinessDate.getPaymentDate();
                // we compare the month of the last business date to the displayed month
                return (upcomingDate.getYear() != monthHelper.getYear() - 1900 || upcomingDate.getMonth() != monthHelper.getMonth());
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Sets the back button state.
     */
    public void setBackButtonState() {

        // Back navigation stops at the current month.
        boolean backIsPossible = isNotCurrentMonth();
        prevButton.setEnabled(backIsPossible);
        int backId = backIsPossible ? R.drawable.arrow_left_enabled : R.drawable.arrow_left_disabled;
        prevButton.setImageResource(backId);
        // next button state
        boolean nextIsPossible = canGoNextMonth();
        nextButton.setEnabled(nextIsPossible);
        int nextId = nextIsPossible ? R.drawable.arrow_right_enabled : R.drawable.arrow_right_disabled;

        nextButton.setImageResource(nextId);

    }

    /**
     * Refresh days.
     */
    private void refreshDays() {

        // clear existing data
        dayCells.clear();

        // The buttons are recomputed on every refresh, so they follow month changes from
        // goNextMonth, goPreviousMonth and updateSelection.
        setBackButtonState();

        // current month and previous and next month get calculated here
        int year = monthHelper.getYear();
        int month = monthHelper.getMonth();

        // Months wrap at the ends: 11 gives a next month of 0, and 0 gives a previous month of 11.
        // The year is adjusted separately below.
        int nextMonth = (month + 1) >= 12 ? 0 : month + 1;
        int previousMonth = (month - 1) < 0 ? 11 : month - 1;

        // Used only when the month wraps, in January and December.
        int futureYear = year + 1;
        int previousYear = year - 1;

        // we fetch current date to highlight today
        Calendar currentCal = new GregorianCalendar();
        // Stays 0 unless the displayed month is the current one. Then it matches no day and puts
        // no lower bound on enabled days.
        int todayDay = 0;
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentYear = currentCal.get(Calendar.YEAR);

        if (monthHelper.getYear() == currentYear && monthHelper.getMonth() == currentMonth) {
            todayDay = currentCal.get(Calendar.DATE);
        }

        // Day 1 is set so that any month resolves without rolling over. A day of 31 with month 1
        // would otherwise become a date in March.
        currentCal.set(Calendar.DAY_OF_MONTH, 1);
        currentCal.set(Calendar.MONTH, monthHelper.getMonth());
        currentCal.set(Calendar.YEAR, monthHelper.getYear());
        Date displayingDate = currentCal.getTime();

        // set the header text to month and year
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
        String dateString = sdf.format(displayingDate);
        setHeaderText(dateString);


        // Six rows of seven cells, 42 in all. The rows include leading and trailing days of the
        // adjacent months.
        for (int weekIndex = 0; weekIndex < 6; weekIndex++) {
            // for every week, get digits
            int[] weekDays = monthHelper.getDigitsForRow(weekIndex);

            // parse each day in this row
            for (int index = 0; index < weekDays.length; ++index) {
                int day = weekDays[index];
                int newYear = year;
                int newMonth = month;

                // logic to handle upcoming and past month days
                boolean inCurrentMonth = false;
                // first row or second where day value is greater than 15
                if (weekIndex <= 1 && day > 15) {
                    // The month before January is December of the previous year; for other months
                    // the year is unchanged.
                    if (month == 0) {
                        newYear = previousYear;
                        newMonth = previousMonth;
                    } else {
                        newMonth = previousMonth;
                    }
                } else
                // last rows in which date is less than 15
                if (weekIndex >= 4 && day < 15) {
                    // The month after December is January of the following year.
                    if (month == 11) {
                        newYear = futureYear;
                        newMonth = nextMonth;
                    } else {
                        newMonth = nextMonth;
                    }
                } else {
                    inCurrentMonth = true;
                }

                // day types: 0 disabled, 2 outside the displayed month, 3 enabled,
                // 4 start date, 5 between start and end date, 6 end date
                int dayType = 0; // default to disabled

                // a day of the displayed month is enabled only if it is a weekday business date not before today
                if (inCurrentMonth) {
                    // Index 0 is Sunday and index 6 is Saturday because the helper starts weeks on
                    // Sunday.
                    boolean disabled =
                            index == 0 || index == 6 || !BusinessDateUtils.isBusinessDate(new GregorianCalendar(newYear, newMonth, day).getTime());
                    // When todayDay is 0 (another month is displayed), every business weekday in
                    // that month is enabled.
                    if (!disabled && (todayDay == 0 || day >= todayDay)) {
                        dayType = 3;
                    }
                } else {
                    // Adjacent-month days are always type 2, but the selection highlighting below
                    // can still override them.
                    dayType = 2;
                }

                CalendarDay calenderDay = new CalendarDay(day, newMonth, newYear, dayType);

                // days strictly between the start and end date are highlighted
                boolean isBetweenSelection = false;
                if (scheduleStart != null && scheduleEnd != null) {
                    CalendarDay current = new CalendarDay(day, newMonth, newYear);
                    // Compares year, then month, then day. Both tests are strict, so the start and
                    // end days themselves are not "between".
                    boolean endIsAfter = scheduleEnd.year > current.year
                            || scheduleEnd.year == current.year && (scheduleEnd.month > current.month
                                    || scheduleEnd.month == current.month && scheduleEnd.day > current.day);
                    boolean startIsBefore = current.year > scheduleStart.year
                            || current.year == scheduleStart.year && (current.month > scheduleStart.month
                                    || current.month == scheduleStart.month && current.day > scheduleStart.day);
                    isBetweenSelection = startIsBefore && endIsAfter;
                }

                // In the post-date model neither the range nor the start is highlighted; only the
                // end date is marked.
                if (isBetweenSelection && !postDateModel) {
                    calenderDay = new CalendarDay(day, newMonth, newYear, 5);
                } else
                // we highlight the start date
                if (scheduleStart != null && scheduleStart.day == day && scheduleStart.month == newMonth && scheduleStart.year == newYear
                        && !postDateModel) {
                    // When start and end fall on the same day, the cell shows as the start,
                    // because this branch is tried first outside the post-date model.
                    calenderDay = new CalendarDay(day, newMonth, newYear, 4);
                } else
                // we highlight the end date
                if (scheduleEnd != null && scheduleEnd.day == day && scheduleEnd.month == newMonth && scheduleEnd.year == newYear) {
                    // A highlight replaces the cell and drops the computed dayType, so a selected
                    // day still shows as selected even if it is disabled or in an adjacent month.
                    calenderDay = new CalendarDay(day, newMonth, newYear, 6);
                }

                // we mark the day if it is current
                if (day == todayDay && newMonth == currentMonth && newYear == currentYear) {
                    calenderDay.today = true;
                }

                dayCells.add(calenderDay);
            }
        }
    }

    /**
     * Gets the year.
     * 
     * @return the year
     */
    public int getYear() {
        return monthHelper.getYear();
    }

    /**
     * Gets the month.
     * 
     * @return the month
     */
    public int getMonth() {
        return monthHelper.getMonth();
    }

    /**
     * Sets the next month.
     */
    synchronized private void goNextMonth() {
        // Does nothing at the month of the last business date; the next button is disabled there
        // as well.
        if (canGoNextMonth()) {
            monthHelper.nextMonth();
            refreshDays();
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the previous month.
     */
    synchronized private void goPreviousMonth() {
        // Does nothing at the current month, which is the earliest month this method reaches.
        if (isNotCurrentMonth()) {
            monthHelper.previousMonth();
            refreshDays();
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets the today date.
     * 
     * @return the today date
     */
    public Calendar getTodayDate() {
        return todayDate;
    }

    /**
     * Gets the schedule start date.
     * 
     * @return the schedule start date
     */
    public Calendar getScheduleStartDate() {
        return this.scheduleStart != null ? this.scheduleStart.getCalendar() : null;
    }

    /**
     * Gets the schedule end date.
     * 
     * @return the schedule end date
     */
    public Calendar getScheduleEndDate() {
        return this.scheduleEnd != null ? this.scheduleEnd.getCalendar() : null;
    }

    /**
     * Listen for clicks on calendar buttons
     * 
     * @param view
     *            the view to listen to clicks on
     */
    @Override
    public void onClick(View view) {
        CalendarDay selectedDay;
        // notify the listener of a month change (type 1, no date, no error)
        if (view.getId() == R.id.next_month) {
            // Type 1 is sent before the move and even when the move is refused. dateChangeListener
            // must be set before the user taps, because these calls do not check it for null.
            dateChangeListener.onDateChanged(1, null, -1);
            goNextMonth();
        } else {
            if (view.getId() == R.id.prev_month) {
                dateChangeListener.onDateChanged(1, null, -1);
                goPreviousMonth();
            } else {
                // Any other view reaching here is a day cell, whose tag the grid adapter set to
                // its CalendarDay.
                selectedDay = (CalendarDay) view.getTag();
                boolean isValidDateForDisplay = false;
                // With no business dates set, taps on days do nothing.
                if (businessDates != null) {
                    BusinessDate lastDate = businessDates.lastEntry().getValue();
                    BusinessDate firstDate = businessDates.firstEntry().getValue();

                    // the date is valid if it lies between the first and last business dates
                    if (firstDate != null && lastDate != null) {
                        // Bounds are inclusive and compare timestamps against the first and last
                        // entries' payment dates.
                        isValidDateForDisplay =
                                selectedDay.getDate().getTime() >= firstDate.getPaymentDate().getTime()
                                        && selectedDay.getDate().getTime() <= lastDate.getPaymentDate().getTime();
                    }
                }

                if (isValidDateForDisplay) {
                    // Saved because selectDay changes the start and end before the business-date
                    // check and may have to be undone.
                    CalendarDay currentStart = scheduleStart;
                    CalendarDay currentEnd = scheduleEnd;
                    // select day if it is enabled for selection
                    selectDay(selectedDay);

                    // -1 means no error
                    int errorCode = -1;

                    // do not allow the date to be selected that is not a business date
                    if (!BusinessDateUtils.isBusinessDate(selectedDay.getDate())) {
                        // Only this check sets an error code. Any code other than -1 rejects the
                        // selection.
                        errorCode = BusinessDateUtils.getDateErrorMessageId(selectedDay.getDate());
                    }

                    if (errorCode == -1) {
                        updateSelection();
                        // notify the listener of the selected date (type 0)
                        if (!postDateModel) {
                            if (scheduleStart != null) {
                                dateChangeListener.onDateChanged(0, scheduleStart.getCalendar(),
                                        -1);
                            }
                        } else {
                            if (scheduleEnd != null) {
                                dateChangeListener.onDateChanged(0, scheduleEnd.getCalendar(), -1);
                            }
                        }
                    } else {
                        // reject the selection and notify via the error callback
                        scheduleEnd = currentEnd;
                        scheduleStart = currentStart;
                        if (errorListener != null) {
                            errorListener.onError(errorCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the selected date.
     * 
     * @param newDate
     *            the new date to set
     */
    public void setSelectedDate(Date newDate) {
        // Skips the range and business-date checks that onClick applies, and notifies no listener.
        selectDay(new CalendarDay(newDate));
        updateSelection();
    }

    /**
     * Select day. sets the start or end date selection based on date model
     * 
     * @param selectedDay
     *            the the calendar day selected
     */
    private void selectDay(CalendarDay selectedDay) {
        if (!postDateModel) {
            // In the normal model the user picks the start date, and the end date comes from that
            // day's business date entry. If there is no entry, the previous end date is kept.
            scheduleStart = selectedDay;
            // Get the calendar
            Calendar cal = selectedDay.getCalendar();
            if (businessDates != null) {
                // retrieve end date from business dates
                BusinessDate bd = businessDates.get(cal.getTime().getTime());
                if (bd != null) {
                    scheduleEnd = new CalendarDay(bd.getExpectedDeliveryDate());
                }
            }
        } else {
            scheduleEnd = selectedDay;
        }
    }

    /**
     * Update selection. Updates the footer labels for the current selection and moves the calendar to the month of the selected date. In Bill Pay model two only the deliver by date is shown.
     */
    private void updateSelection() {
        // Model two shows only the end date, placed in the send date field under the deliver-by
        // label.
        if (BusinessDateUtils.isBillPayModelTwo()) {
            // we hide the "to" text label making it invisible
            TextView sendOnLabel = (TextView) findViewById(R.id.txt_sendON);
            TextView deliverOnLabel = (TextView) findViewById(R.id.txt_deliverBY);
            View seperatorLabel = findViewById(R.id.img_footer_seperator);
            seperatorLabel.setVisibility(View.GONE);
            deliverOnLabel.setVisibility(View.GONE);
            deliverDateView.setVisibility(View.GONE);
            sendOnLabel.setText(AppUtils.getStringResource(R.string.calender_deliver_by));
            if (scheduleEnd != null) {
                sendDateView.setText(DateFormatter.formatUsShort(scheduleEnd.getCalendar().getTime()));
            }

        } else {
            // first date in the selection set to from
            sendDateView.setText(DateFormatter.formatUsShort(scheduleStart.getCalendar().getTime()));
            // the second date to to
            if (scheduleEnd != null) {
                deliverDateView.setText(DateFormatter.formatUsShort(scheduleEnd.getCalendar().getTime()));
            }
        }

        // The displayed month moves to the date the user controls in this model.
        CalendarDay calDay = postDateModel ? scheduleEnd : scheduleStart;

        // A move to an adjacent month within the same year goes through goNextMonth or
        // goPreviousMonth, which apply their own limits and may refuse it. A move between December
        // and January, or to any other month, is set directly with no limit check. If the date is
        // in the displayed month, the else branch simply redraws that month.
        if (monthHelper.getMonth() + 1 == calDay.month && monthHelper.getYear() == calDay.year) {
            goNextMonth();
        } else if (monthHelper.getMonth() - 1 == calDay.month && monthHelper.getYear() == calDay.year) {
            goPreviousMonth();
        } else {
            // jump directly to the month of the selected date
            monthHelper = new MonthDisplayHelper(calDay.year, calDay.month);
            refreshDays();
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates calendar with supplied business dates.
     * 
     * @param newBusinessDates
     *            business dates to update
     */
    public void setBusinessDates(TreeMap<Long, BusinessDate> newBusinessDates) {
        // Neither the grid nor the buttons refresh here; the new dates take effect on the next
        // refreshDays.
        businessDates = newBusinessDates;
    }
}
