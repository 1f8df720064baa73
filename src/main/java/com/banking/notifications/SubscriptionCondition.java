/*
 * Abstract base for alert conditions on a subscription. It holds the schedule fields shared by
 * every kind (start date, execution count and life type) and their parcel form. Subclasses fill
 * these fields from server key/value pairs in setField, turn them back into request parameters in
 * toParameters, and supply display text. The class name is written first in the parcel, so the
 * Parcel constructor expects that name to have been read already.
 */
package com.banking.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.notifications.model.KeyValueEntry;
import com.banking.utils.AppUtils;

import java.lang.reflect.Constructor;
import java.util.List;

import org.joda.time.format.DateTimeFormatter;

public abstract class SubscriptionCondition implements Parcelable {

	abstract void setField(String field, String value);

	public abstract void setValue(String value);

	abstract List<KeyValueEntry> toParameters(String accountId);

	public abstract boolean isConditionless();

	public abstract boolean isThreshold();

	public abstract String getDescription();

	/**
	 * The value the user edits; conditions without one give an empty string.
	 */
	public String getValue() {
		return "";
	}

	/**
	 * Only thresholds have a value the user can edit.
	 */
	public boolean isEditable() {
		return isThreshold();
	}

	/**
	 * Conditionless alerts have no condition to show.
	 */
	public boolean isHidden() {
		return isConditionless();
	}

	protected org.joda.time.DateTime startDate;
	protected int numberOfExecutions;
	protected String lifeType;
	/**
	 * Shared by all subclasses to parse STARTDATE values and format them back: month, day, then
	 * four-digit year, zero-padded and separated by slashes.
	 */
	protected static DateTimeFormatter dateFormat = org.joda.time.format.DateTimeFormat
			.forPattern("MM/dd/yyyy");

	/**
	 * Defaults for a new condition: no start date, zero executions and the NOENDDATE life type.
	 */
	public SubscriptionCondition() {
		this.startDate = null;
		this.numberOfExecutions = 0;
		this.lifeType = "NOENDDATE";
	}

	// copy constructors
	public SubscriptionCondition(SubscriptionCondition copy) {

		this.startDate = copy.startDate;
		this.numberOfExecutions = copy.numberOfExecutions;
		this.lifeType = copy.lifeType;
	}

	/**
	 * Reads the shared fields in write order, starting after the class name. A stored -1 turns
	 * back into a null start date.
	 */
	public SubscriptionCondition(Parcel parcel) {

		long startDate = parcel.readLong();
		this.startDate = (-1 != startDate) ? new org.joda.time.DateTime(startDate)
				: null;
		this.numberOfExecutions = parcel.readInt();
		this.lifeType = parcel.readString();
	}

	// Parcelable interface implementation
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		parcel.writeString(getClass().getName()); // ClassName for recreation
													// with reflection.
		parcel.writeLong((null != startDate) ? startDate.getMillis() : -1);
		parcel.writeInt(numberOfExecutions);
		parcel.writeString(lifeType);
	}

	// Parcelable creator instance
	public static final Parcelable.Creator<SubscriptionCondition> CREATOR = new SubscriptionConditionCreator();

	/**
	 * Duplicates any subclass through its public constructor that takes a SubscriptionCondition.
	 * If the class has no such constructor, or the constructor throws, this returns null.
	 */
	public static SubscriptionCondition copy(SubscriptionCondition copy) {

		SubscriptionCondition condition = null;
		try {
			Constructor<? extends SubscriptionCondition> constructor = copy
					.getClass().getConstructor(SubscriptionCondition.class);
			condition = constructor.newInstance(copy);
		} catch (Throwable e) {
			e.getMessage();
			AppUtils.checkLoggingEnabled();
		}

		return condition;
	}
}
