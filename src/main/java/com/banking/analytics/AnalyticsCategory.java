package com.banking.analytics;

/**
 * The feature areas that analytics events are grouped under.
 */
public enum AnalyticsCategory {
	ACCOUNTS,
	BILL_PAY,
	PR,
	TRANSFERS
}
