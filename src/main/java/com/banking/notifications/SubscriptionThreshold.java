/*
 * Carries one condition value between parcels, the server's named fields read through setField and
 * the parameter list built by toParameters. Subclasses decide through isDateBased and
 * isAmountThreshold what the value means; the start date, life type and execution count are
 * inherited.
 */
package com.banking.notifications;

import android.os.Parcel;

import com.banking.notifications.model.KeyValueEntry;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition with one editable value, sent as the THRESHOLD parameter: an amount or a number of
 * days depending on the subclass.
 */
public abstract class SubscriptionThreshold extends SubscriptionCondition {

	protected String value;

	public SubscriptionThreshold(String value) {
		super();
		this.value = value;
	}

	// copy constructor
	public SubscriptionThreshold(SubscriptionCondition copy) {
		super(copy);
		// The argument must be a SubscriptionThreshold; any other condition fails this cast.
		this.value = ((SubscriptionThreshold) copy).value;
	}

	public SubscriptionThreshold(Parcel parcel) {
		super(parcel);
		// Read after the base fields, in the same order writeToParcel writes them.
		this.value = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(this.value);
	}

	public abstract boolean isDateBased();

	/**
	 * True when the value is a currency amount rather than a count.
	 */
	public boolean isAmountThreshold() {
		return false;
	}

	@Override
	public final String getValue() {
		return this.value;
	}

	@Override
	final void setField(String field, String value) {

		// Field names match ignoring case; any other name is ignored.
		if ("THRESHOLD".equalsIgnoreCase(field)) {
			this.value = value;
		} else if ("STARTDATE".equalsIgnoreCase(field)) {
			this.startDate = org.joda.time.DateTime.parse(value, dateFormat);
		} else if ("LIFETYPE".equalsIgnoreCase(field)) {
			this.lifeType = value;
		} else if ("NUMBEROFEXECUTIONS".equalsIgnoreCase(field)) {
			try {
				this.numberOfExecutions = Integer.parseInt(value);
			} catch (Throwable e) {
				// A count that is not a number, such as "two", becomes 0.
				this.numberOfExecutions = 0;
				AppUtils.checkLoggingEnabled();
			}
		}
	}

	@Override
	final List<KeyValueEntry> toParameters(String accountId) {

		List<KeyValueEntry> params = new ArrayList<KeyValueEntry>();
		params.add(new KeyValueEntry("ACCOUNT", accountId));
		// Life type and execution count are never sent, and the start date only when set.
		params.add(new KeyValueEntry("THRESHOLD", this.value));

		if (null != this.startDate) {
			params.add(new KeyValueEntry("STARTDATE", this.startDate.toString(dateFormat)));
		}

		return params;
	}

	@Override
	public final boolean isConditionless() {
		return false;
	}
}
