/*
 * Converts dates between strings and Date objects and builds short display labels, mostly with
 * US-locale SimpleDateFormat patterns. Display methods pass their result through localizeDate,
 * which for zh locales swaps in a trimmed long-form date. Parsers report failure differently:
 * parseIsoDate and parseWithPattern return null, convertDate returns an empty string, isToday
 * returns false and reformatDateTime returns its input. Each call makes its own SimpleDateFormat,
 * so no formatter instance is shared.
 */
package com.banking.utils;

import android.text.format.DateUtils;

import com.banking.controller.IFSApplication;
import com.ifs.banking.fiid1140.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

  public static String formatUsShort(Date date) {

    return new SimpleDateFormat("MM/dd/yy", Locale.US).format(date);
  }

  public static String convertDate(String iso8601String, String formatStr) {
    String result = "";
      DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
      // Only the leading yyyy-MM-dd part is read; a parse failure or a missing date returns "".
      Date date = dateFormatter.parse(iso8601String);
      result = formatWithPattern(date, formatStr);
    } catch (Exception e) {
    }
    return result;
  }

  public static Date parseIsoDate(String date) {
      Date retDate = null;
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
      // Any exception, including one from null input, yields null rather than propagating.
      retDate = dateFormat.parse(date);
    } catch (ParseException e) {
      // do nothing and return null;
    } catch (Exception e) {
    }

    return retDate;
  }

  public static Date parseWithPattern(String date, String formatStr) {
    Date retDate = null;
      // Parsed in the device locale, so month or day names in formatStr must be in that language;
      // a failure yields null.
      SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
    try {
      retDate = format.parse(date);
    } catch (Exception e) {
      StringBuilder buffer = new StringBuilder()
          .append("failed to convert date ");
      buffer.append(e.getMessage());

      AppUtils.checkLoggingEnabled();
    }

    return retDate;
  }

  public static String formatIsoDate(Date date) {
      SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    return fmt.format(date);
  }

  /**
   * Can handle both the short and long timezone form.
   * </p>
   * That is: yyyy-MM-ddTHH:mm:ss.SSS-05:00 and yyyy:MM:dd'T'HH:mm:ss.SSS'Z'
   * as well.
   */
  @Deprecated
  public static Date parseIso8601(String iso8601String, String formatStr)
      throws ParseException {
    SimpleDateFormat format = new SimpleDateFormat(formatStr);
    String newDate = iso8601String;

    // A trailing Z is replaced with GMT-00:00 so both zone forms reach the parser as a GMT offset.
    if (newDate.endsWith("Z")) {
      int index = newDate.length() - 1;
      String first = newDate.substring(0, index);
      newDate = first + "GMT-00:00";
    } else {
      // Otherwise the last six characters are taken as the offset, so ...-05:00 becomes
      // ...GMT-05:00; formatStr must expect that form.
      int index = newDate.length() - 6;
      String first = newDate.substring(0, index);
      int timeIndex = newDate.length() - 6;
      String second = newDate.substring(timeIndex, newDate.length());
      newDate = first + "GMT" + second;
    }

    return format.parse(newDate);
  }

  public static String formatWithPattern(Date date, String pattern) {
    final SimpleDateFormat sdf = new SimpleDateFormat(pattern,
        Locale.US);
    String string = sdf.format(date);
    // For zh locales the pattern's output is discarded in favour of localizeDate's text.
    string = localizeDate(date, string);
    return string;
  }

  public static String formatMonthsFromNow(int months, String pattern) {
    Calendar calendar = Calendar.getInstance();
    Date now = new Date();
    calendar.setTime(now);
    // Negative values go back; Calendar pins the day, so one month after a 31st lands on the next
    // month's last day when that month is shorter.
    calendar.add(Calendar.MONTH, months);

    return DateFormatter.formatWithPattern(
        calendar.getTime(), pattern);
  }

  public static int monthsBetween(Date endDate, Date startDate) {

    // create calendar object for end month and year
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endDate);
    int endMonth = endCalendar.get(Calendar.MONTH);
    int endYear = endCalendar.get(Calendar.YEAR);

    // create calendar object for start month and year
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startDate);
    int startMonth = startCalendar.get(Calendar.MONTH);
    int startYear = startCalendar.get(Calendar.YEAR);

    // same year
    int monthDiffWithinYear = endMonth - startMonth;
    int yearDiff = endYear - startYear;

    // Days are ignored: an end in month 0 of the next year and a start in month 11 give 12*1 +
    // (0-11) = 1, and a start after the end gives a negative count.
    return 12 * yearDiff + monthDiffWithinYear;
  }

  public static String expirationLabel(final String expDate, final int daysLeft) {

    String amendedExpireText = "";
    String dateString = "";

    Date date = parseIsoDate(expDate);
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.US);

    if (date != null) {
      dateString = dateFormat.format(date);
      dateString = DateFormatter.localizeDate(date, dateString);
    }

    // The date label is the default; a daysLeft from 0 to 7 replaces it below.
    amendedExpireText = AppUtils.getFormattedString(R.string.exp, dateString);

    // 2 to 7 days use the plural text, 1 the singular and 0 the today text; negative values and 8
    // or more keep the date label, which is empty if expDate fails to parse.
    if (daysLeft < 8 && daysLeft > 1)
    {
      amendedExpireText = AppUtils.getFormattedString(R.string.exp_days,
          daysLeft);
    } else if (daysLeft == 1) {
      amendedExpireText = AppUtils.getFormattedString(R.string.exp_day,
          daysLeft);
    } else if (daysLeft == 0) {
      amendedExpireText = AppUtils.getStringResource(R.string.exp_today);
    }

    return amendedExpireText;
  }

  public static int daysBetween(Date cal, Date endDate) {
    long diff = Math.abs(cal.getTime() - endDate.getTime());
    // Counts whole 24-hour periods regardless of argument order, truncated: 36 hours apart gives
    // 1.
    long diffDays = diff / (24 * 60 * 60 * 1000);
    return (int) diffDays;
  }

  public static String formatDateString(String payMeDate) {
    String date = "";
    try {
      // parseIso8601 rewrites the zone suffix before parsing, and only the leading yyyy-MM-dd part
      // is then read.
      date = formatMonthDay(DateFormatter.parseIso8601(payMeDate,
          "yyyy-MM-dd"));
    } catch (ParseException e) {
      try {
        // retry with slashes instead of dashes
        date = formatMonthDay(new Date(payMeDate.replace("-", "/")));
      } catch (Exception nullPO) {
        // If both parses fail, the first ten characters are returned as they are.
        date = payMeDate.substring(0, 10);
      }
    }
    return date;
  }

  public static String formatMonthDay(Date date) {
    String monthDay = new SimpleDateFormat("MMM dd", Locale.US)
        .format(date);
    monthDay = DateFormatter.localizeDate(date, monthDay);
    return monthDay;
  }

  public static String formatMonthDayShort(Date date) {
    String monthDay = new SimpleDateFormat("MMM d", Locale.US).format(date);
    monthDay = DateFormatter.localizeDate(date, monthDay);
    return monthDay;
  }

  private static String localizeDate(Date date, String dateStr) {
      Locale locale = IFSApplication.getLocale();
      String chinese = "zh";
    if (locale.toString().toLowerCase().startsWith(chinese)) {
      DateFormat fmt = SimpleDateFormat.getDateInstance(DateFormat.LONG,
          locale);
      String str = fmt.format(date);
      // Drops the first five characters of the locale's long date format.
      return str.substring(5);
    }
    return dateStr;
  }

  public static boolean isToday(final String timeStamp,
                                final String timeZone) {
    try {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        // An unknown zone ID makes TimeZone fall back to GMT; the parsed instant is then compared
        // with today in the device's zone.
        return DateUtils.isToday(sdf.parse(timeStamp).getTime());
    } catch (final ParseException e) {
      AppUtils.checkLoggingEnabled();
    }
    return false;
  }

  public static String reformatDateTime(final String timeStamp,
                                        final String timeZone, final String outputFormat) {
    String formattedDateTime = timeStamp;
    try {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = sdf.parse(timeStamp);

        sdf = new SimpleDateFormat(outputFormat, Locale.getDefault());
        // The instant read in timeZone is written in the device's default zone, so the displayed
        // clock time can differ from the input.
        sdf.setTimeZone(TimeZone.getDefault());
        formattedDateTime = sdf.format(date);

    } catch (final ParseException e) {
      AppUtils.checkLoggingEnabled();
    }
    return formattedDateTime;
  }
}
