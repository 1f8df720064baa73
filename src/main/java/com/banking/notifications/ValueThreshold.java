package com.banking.notifications;

import android.os.Parcel;

import com.banking.utils.AppUtils;

import java.util.Locale;

/**
 * An amount threshold (low/high balance, large withdrawal or deposit). The value is kept with two
 * decimals and described as a currency amount.
 */
public class ValueThreshold extends SubscriptionThreshold {

	public ValueThreshold(String value) {
		super(value);
	}

	// copy constructors
	public ValueThreshold(SubscriptionCondition condition) {
		super(condition);
	}

	public ValueThreshold(Parcel parcel) {
		super(parcel);
	}

	@Override
	public final boolean isDateBased() {
		return false;
	}

	@Override
	public final boolean isAmountThreshold() {
		return true;
	}

	@Override
	public final boolean isThreshold() {
		return true;
	};

	@Override
	public final String getDescription() {
		return AppUtils.formatCurrency(value);
	}

	@Override
	public final void setValue(String value) {

		try {
			// Grouping commas are dropped, so "1,250.5" is stored as "1250.50". Invalid or null
			// input keeps the old value.
			this.value = String.format(Locale.US, "%.2f", Double.parseDouble(value.replace(",", "")));
		} catch (Throwable e) {
			new StringBuilder("Invalid amount threshold: ").append(value)
					.append(" ").append(e.getMessage());
			AppUtils.checkLoggingEnabled();
		}
	}
}
