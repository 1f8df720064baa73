/*
 * Notification list entry with alert type 0 that stores the raw timestamp text and formats it on
 * each request. The display date uses a short month, day and weekday form, and the content
 * description uses the long form. makeDateString produces both and swaps in the localized today
 * text when the result matches today in the same pattern.
 */
package com.banking.model.datacontainer.common;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Notifications extends BaseAlertClass {

    private static final String TAG = "Notifications";
    private String notificationDate;

    public Notifications() {

    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    @Override
    public String getNotificationDate() {
        return makeDateString("MMM dd EEE", notificationDate);
    }

    @Override
    public String getContentDescriptionTime() {
        return makeDateString("MMMM dd EEEE", notificationDate);
    }

    @Override
    public int getAlertType() {
        return 0;
    }

    /**
     * Parses the input with the fixed pattern below and reformats it into dateFormat; a
     * ParseException leaves the empty string as the result. The today check compares two strings
     * in the output pattern, so it matches whenever the month, day and weekday text equal today's.
     */
    private static String makeDateString(String dateFormat, String stringDate) {
        String date = "";
        try {
            SimpleDateFormat fmtToDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss-hh:mm");
            SimpleDateFormat someFm = new SimpleDateFormat(dateFormat);
            date = someFm.format(fmtToDate.parse(stringDate));
            Date someDate = new Date();
            /*
             * If the notification date falls on today, show the "today" text instead of the date.
             */
            String todaysDate = someFm.format(someDate.getTime());
            if (date.equals(todaysDate)) {
                date = AppUtils.getContext().getResources().getString(R.string.today_text);
            }
        } catch (ParseException e) {
            e.printStackTrace();

            new StringBuilder("Notifications date - ParseException ").append(e.toString());
            AppUtils.checkLoggingEnabled();

        }
        return date;
    }

}
