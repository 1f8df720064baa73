/*
 * Numeric threshold condition whose value is kept as a whole-number string. It reports itself as a
 * threshold that is not date based, and uses the stored number as its description.
 */
package com.banking.notifications;

import android.os.Parcel;

import com.banking.utils.AppUtils;

public class PayDueThreshold extends SubscriptionThreshold {

	public PayDueThreshold(String value) {
		super(value);
	}

	// copy constructors
	public PayDueThreshold(SubscriptionCondition condition) {
		super(condition);
	}

	public PayDueThreshold(Parcel parcel) {
		super(parcel);
	}

	@Override
	public final boolean isDateBased() {
		return false;
	}

	@Override
	public final boolean isThreshold() {
		return true;
	};

	@Override
	public final String getDescription() {
		return value;
	}

	@Override
	public final void setValue(String value) {

		try {
			// The value is parsed as a double and cut toward zero, so "7.9" becomes "7". Input
			// that fails to parse, null included, leaves the previous value unchanged.
			this.value = Integer.toString((int) Double.parseDouble(value));
		} catch (Throwable e) {
			new StringBuilder("Invalid Pay due threshold: ").append(value)
					.append(" ").append(e.getMessage());
			AppUtils.checkLoggingEnabled();
		}
	}
}
