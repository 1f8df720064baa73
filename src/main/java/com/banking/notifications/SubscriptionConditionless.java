/*
 * Condition for alerts that have neither a threshold nor a schedule. It reads only the shared
 * start date, life type and execution count from server fields. It sends back just the account
 * and, when set, the start date, and it has no value or description.
 */
package com.banking.notifications;

import android.os.Parcel;

import com.banking.notifications.model.KeyValueEntry;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionConditionless extends SubscriptionCondition {

	public SubscriptionConditionless() {
		super();
	}

	// copy constructor
	public SubscriptionConditionless(SubscriptionCondition copy) {
		// initialize from super class
		super(copy);
	}

	public SubscriptionConditionless(Parcel parcel) {
		super(parcel);
	}

	@Override
	final void setField(String field, String value) {

		// Field names match regardless of case, and unknown names are ignored. A start date that
		// does not fit the shared pattern throws from DateTime.parse; that exception is not caught
		// here.
		if ("STARTDATE".equalsIgnoreCase(field)) {
			this.startDate = org.joda.time.DateTime.parse(value, dateFormat);
		} else if ("LIFETYPE".equalsIgnoreCase(field)) {
			this.lifeType = value;
		} else if ("NUMBEROFEXECUTIONS"
				.equalsIgnoreCase(field)) {
			try {
				// A count that is not a number sets the count to 0 instead of failing.
				this.numberOfExecutions = Integer.parseInt(value);
			} catch (Throwable e) {
				this.numberOfExecutions = 0;
				AppUtils.checkLoggingEnabled();
			}
		}
	}

	@Override
	final List<KeyValueEntry> toParameters(String accountId) {

		List<KeyValueEntry> params = new ArrayList<KeyValueEntry>();
		// The account always comes first. Life type and execution count are not sent for this kind
		// of condition.
		params.add(new KeyValueEntry("ACCOUNT",
				accountId));

		if (null != this.startDate) {
			params.add(new KeyValueEntry("STARTDATE",
					this.startDate.toString(dateFormat)));
		}

		return params;
	}

	@Override
	public final boolean isConditionless() {
		return true;
	}

	@Override
	public final boolean isThreshold() {
		return false;
	};

	@Override
	public final String getDescription() {

		return "";
	}

	@Override
	public final void setValue(String value) {

		// There is no value to set, so the argument is ignored.
		AppUtils.checkLoggingEnabled();
	}
}
