/*
 * Schedule condition that alerts on a repeating calendar frequency, optionally on a weekday or on
 * given days of the month. setField reads the schedule from server key/value pairs, and
 * toParameters writes back only the fields the chosen frequency needs. getDescription builds the
 * localized schedule text. equals and hashCode compare only frequency, start date, weekday and
 * life type. Schedules that differ only in their days of month or execution count therefore count
 * as equal.
 */
package com.banking.notifications;

import android.os.Parcel;
import android.text.TextUtils;

import com.banking.notifications.model.KeyValueEntry;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscriptionFrequency extends SubscriptionCondition {

	// copy constructor
	public SubscriptionFrequency(SubscriptionCondition copy) {

		// initialize from super class
		super(copy);

		// This cast throws for any other condition kind. The base copy() calls this constructor
		// only with an object of this class.
		SubscriptionFrequency frequency = (SubscriptionFrequency) copy;

		this.frequencyType = frequency.frequencyType;
		this.dayOfWeek = frequency.dayOfWeek;
		if (null != frequency.daysOfMonth) {
			// The day list is copied, so editing one object's days does not change the other's.
			this.daysOfMonth = Arrays.copyOf(frequency.daysOfMonth,
					frequency.daysOfMonth.length);
		} else {
			this.daysOfMonth = null;
		}
	}

	/**
	 * A new schedule starts now, with no weekday or days chosen. The implicit super() sets the
	 * NOENDDATE life type and zero executions.
	 */
	public SubscriptionFrequency(Frequency frequencyType) {

		this.frequencyType = frequencyType;
		this.dayOfWeek = null;
		this.daysOfMonth = null;
		this.startDate = new org.joda.time.DateTime();
	}

	public SubscriptionFrequency(Parcel parcel) {

		super(parcel);

		// Frequency.valueOf throws for a name that is not in the enum, so the writer and reader
		// must use the same enum.
		this.frequencyType = Frequency.valueOf(parcel.readString());
		// Schedules that are not week based carry no weekday.
		final String dayOfWeek = parcel.readString();
		this.dayOfWeek = (null != dayOfWeek) ? NotificationWeekDay.valueOf(dayOfWeek) : null;

		// A count of 0 is written for both a null and an empty day list, so an empty list comes
		// back as null.
		int days = parcel.readInt();
		if (0 < days) {
			this.daysOfMonth = new int[days];
			// readIntArray needs an array of exactly the written length, which is why the array is
			// sized from the count first.
			parcel.readIntArray(this.daysOfMonth);
		} else {
			this.daysOfMonth = null;
		}
	}

	// Parcelable interface implementation
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		super.writeToParcel(parcel, flags);

		// Order after the shared fields: frequency name, weekday name or null, day count, then the
		// days only when there are any.
		parcel.writeString(this.frequencyType.name());
		parcel.writeString((null != this.dayOfWeek) ? this.dayOfWeek.name() : null);

		parcel.writeInt((null != this.daysOfMonth) ? this.daysOfMonth.length
				: 0);
		if (null != this.daysOfMonth) {
			parcel.writeIntArray(this.daysOfMonth);
		}
	}

	private Frequency frequencyType;
	private NotificationWeekDay dayOfWeek;
	/**
	 * Days come from DAYSOFMONTH. When shown, any day above 29 is treated as the last day of the
	 * month.
	 */
	private int[] daysOfMonth;

	@Override
	final void setField(String field, String value) {

		if ("STARTDATE".equalsIgnoreCase(field)) {
			this.startDate = org.joda.time.DateTime.parse(value, dateFormat);
		} else if ("LIFETYPE".equalsIgnoreCase(field)) {
			this.lifeType = value;
		} else if ("NUMBEROFEXECUTIONS"
				.equalsIgnoreCase(field)) {
			try {
				this.numberOfExecutions = Integer.parseInt(value);
			} catch (Throwable e) {
				this.numberOfExecutions = 0;
				AppUtils.checkLoggingEnabled();
			}
		} else if ("DAYOFWEEK"
				.equalsIgnoreCase(field)) {
			// The weekday arrives as a code, the same code that toParameters sends back.
			this.dayOfWeek = NotificationWeekDay.fromCode(value);
		} else if ("DAYSOFMONTH"
				.equalsIgnoreCase(field)) {
			try {
				// A list such as "1,15" gives {1, 15}, and an empty value gives an empty array. If
				// any part is not an integer, the whole list becomes null rather than a partial
				// list.
				String[] parts = TextUtils.split(value,
						",");
				this.daysOfMonth = new int[parts.length];
				int i = 0;
				for (String part : parts) {
					this.daysOfMonth[i++] = Integer.parseInt(part);
				}

			} catch (Throwable e) {
				this.daysOfMonth = null;
				AppUtils.checkLoggingEnabled();
			}
		}
	}

	@Override
	final List<KeyValueEntry> toParameters(String accountId) {

		List<KeyValueEntry> params = new ArrayList<KeyValueEntry>();
		params.add(new KeyValueEntry("ACCOUNT",
				accountId));
		params.add(new KeyValueEntry("FREQUENCY",
				this.frequencyType.name()));

		// Week-based frequencies need a weekday set, because its code is read here without a null
		// check.
		if (Frequency.WEEKLY.equals(this.frequencyType)
				|| Frequency.BIWEEKLY.equals(this.frequencyType)
				|| Frequency.EVERY4WEEKS.equals(this.frequencyType)
				|| Frequency.EVERY8WEEKS.equals(this.frequencyType)) {
			params.add(new KeyValueEntry("DAYOFWEEK",
					this.dayOfWeek.code));
		}

		// The days are joined with commas, so {1, 15} becomes "1,15"; a null list gives an empty
		// string.
		if (Frequency.MONTHLY.equals(this.frequencyType)) {
			params.add(new KeyValueEntry(
					"DAYSOFMONTH",
					formatDaysOfMonth(this.daysOfMonth)));
		}

		if (null != this.startDate) {
			params.add(new KeyValueEntry("STARTDATE",
					this.startDate.toString(dateFormat)));
		}

		params.add(new KeyValueEntry("LIFETYPE",
				this.lifeType));

		// The execution count is sent only when the life type is the one that ends the schedule
		// after a set number of runs.
		if ("NUMBEROFEXECUTIONS"
				.equals(this.lifeType)) {
			params.add(new KeyValueEntry("NUMBEROFEXECUTIONS",
					Integer.toString(this.numberOfExecutions)));
		}
		return params;
	}

	@Override
	public final boolean isConditionless() {
		return false;
	}

	@Override
	public final boolean isThreshold() {
		return false;
	};

	@Override
	public final String getDescription() {

		String frequencyDesc = null;

		// The date-based cases need a start date and the week-based cases need a weekday; both are
		// read without null checks.
		switch (this.frequencyType) {
			case ONETIME:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_one_time,
						new Object[] { this.startDate.toString(dateFormat) });
			break;
			case DAILY:
				frequencyDesc = AppUtils
						.getStringResource(R.string.notification_daily);
			break;
			case WEEKLY:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_weekly,
						new Object[] { AppUtils
								.getStringResource(this.dayOfWeek.nameResId) });
			break;
			case BIWEEKLY:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_biweekly,
						new Object[] { AppUtils
								.getStringResource(this.dayOfWeek.nameResId) });
			break;
			case EVERY4WEEKS:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_fourweeks,
						new Object[] { AppUtils
								.getStringResource(this.dayOfWeek.nameResId) });
			break;
			case EVERY8WEEKS:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_eightweeks,
						new Object[] { AppUtils
								.getStringResource(this.dayOfWeek.nameResId) });
			break;
			case MONTHLY:
				if (null == this.daysOfMonth) {
					// No days (a bad part, or none after a parcel round trip): the description
					// stays null.
				} else if (1 == this.daysOfMonth.length) {
					// For one day, 29 or lower uses the plain monthly string, with 15 shown as
					// "15" plus its suffix. 30 or higher uses the month-end string.
					frequencyDesc = (29 >= this.daysOfMonth[0]) ? AppUtils
							.getFormattedString(R.string.notification_monthly,
									new Object[] { formatDayOrdinal(this.daysOfMonth[0]) })
							: AppUtils
							.getFormattedString(
									R.string.notification_monthly_end,
									new Object[] { formatDayOrdinal(this.daysOfMonth[0]) });
				} else if (2 == this.daysOfMonth.length) {
					// Two days use the twice-monthly string; three or more days leave the
					// description null.
					frequencyDesc = AppUtils.getFormattedString(R.string.notification_twice_monthly, new Object[] {
							formatDayOrdinal(this.daysOfMonth[0]),
							formatDayOrdinal(this.daysOfMonth[1]) });
				}
			break;
			case QUARTERLY:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_quarterly,
						new Object[] { this.startDate.toString(dateFormat) });
			break;
			case SEMIANNUALLY:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_semiannually,
						new Object[] { this.startDate.toString(dateFormat) });
			break;
			case ANNUALLY:
				frequencyDesc = AppUtils.getFormattedString(
						R.string.notification_annually,
						new Object[] { this.startDate.toString(dateFormat) });
			break;
			default:
			break;
		}
		// Can be null: MONTHLY with no days or with more than two, or any frequency this switch
		// does not list.
		return frequencyDesc;
	}

	@Override
	public final void setValue(String value) {

		// Do nothing
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}

		// Also returns false for null, since instanceof is false for null.
		if (!(obj instanceof SubscriptionFrequency)) {
			return false;
		}

		SubscriptionFrequency that = (SubscriptionFrequency) obj;

		// Custom equality check here. - only check some as they are
		// only ones important for subscriptions

		if (null != this.dayOfWeek ? !this.dayOfWeek.equals(that.dayOfWeek)
				: null != that.dayOfWeek) {
			return false;
		}
		if (!this.frequencyType.equals(that.frequencyType)) {
			return false;
		}
		if (null != this.lifeType ? !this.lifeType.equals(that.lifeType)
				: null != that.lifeType) {
			return false;
		}
		if (null != this.startDate ? !this.startDate.equals(that.startDate)
				: null != that.startDate) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {

		// Built from the same four fields that equals compares, so equal objects get the same
		// hash.
		int result = this.frequencyType.hashCode();
		result = 31 * result
		+ (null != this.startDate ? this.startDate.hashCode() : 0);
		result = 31 * result
		+ (null != this.dayOfWeek ? this.dayOfWeek.hashCode() : 0);
		result = 31 * result
		+ (null != this.lifeType ? this.lifeType.hashCode() : 0);
		return result;
	}

	private static String formatDaysOfMonth(int[] daysOfMonth) {

		StringBuilder sb = new StringBuilder();
		if (null != daysOfMonth) {
			for (int day : daysOfMonth) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(day);
			}
		}

		return sb.toString();
	}

	private static String formatDayOrdinal(int day) {

		// Any day above 29 is shown as the last day of the month instead of a number.
		if (29 < day) {
			return AppUtils
					.getStringResource(R.string.notification_last_day_of_month);
		}
		String dayText = Integer.toString(day);
		// The suffix depends on the last digit, except for 11 to 13. For example, 21 takes the
		// first suffix, 22 the second, 23 the third, and 12 and 24 the fourth.
		return (10 < day && 14 > day) ? dayText.concat(AppUtils
				.getStringResource(R.string.notification_fourth))
				: dayText.endsWith("1") ? dayText.concat(AppUtils
				.getStringResource(R.string.notification_first))
				: dayText.endsWith("2") ? dayText.concat(AppUtils
						.getStringResource(R.string.notification_second))
				: dayText.endsWith("3") ? dayText.concat(AppUtils
						.getStringResource(R.string.notification_third))
				: dayText.concat(AppUtils
						.getStringResource(R.string.notification_fourth));

	}
}
