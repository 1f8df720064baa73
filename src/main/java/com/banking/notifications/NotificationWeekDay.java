/*
 * Pairs each weekday with its code and a display string resource id. fromCode turns a code back
 * into a day by comparing it with each day's code in order.
 */
package com.banking.notifications;

import com.ifs.banking.fiid1140.R;

/**
 * Codes run from "1" to "7", Monday to Sunday.
 */
public enum NotificationWeekDay
{
  MONDAY("1", R.string.notification_monday), TUESDAY("2", R.string.notification_tuesday), WEDNESDAY("3", R.string.notification_wednesday), THURSDAY("4", R.string.notification_thursday), FRIDAY("5", R.string.notification_friday), SATURDAY("6", R.string.notification_saturday), SUNDAY("7", R.string.notification_sunday);

  public final String code;
  public final int nameResId;

  private NotificationWeekDay(String code, int nameResId)
  {
    this.code = code;
    this.nameResId = nameResId;
  }

  /**
   * Any code not matching Monday to Saturday, including null, maps to SUNDAY.
   */
  static NotificationWeekDay fromCode(String code) {
    // Starts at SUNDAY, so "7", "8", "" and null all end here; "3" matches WEDNESDAY below.
    NotificationWeekDay result = SUNDAY;
    // The constant's code is the receiver of equals, so a null code gives false instead of
    // throwing.
    if (MONDAY.code.equals(code))
      result = MONDAY;
    else if (TUESDAY.code.equals(code))
      result = TUESDAY;
    else if (WEDNESDAY.code.equals(code))
      result = WEDNESDAY;
    else if (THURSDAY.code.equals(code))
      result = THURSDAY;
    else if (FRIDAY.code.equals(code))
      result = FRIDAY;
    else if (SATURDAY.code.equals(code)) {
      result = SATURDAY;
    }
    return result;
  }
}
