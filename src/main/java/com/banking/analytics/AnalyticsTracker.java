package com.banking.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Hands screens, events and categories to analytics. The analytics service itself is outside the
 * app, so each one is written to the log together with the activity that is being tracked.
 * Activities call startTracking when they resume and stopTracking when they pause.
 */
public final class AnalyticsTracker {

	private static final String TAG = "AnalyticsTracker";

	/**
	 * Only the name is kept, so no activity is held after it goes away.
	 */
	private static String activityName;

	public static void startTracking(Activity activity) {
		activityName = activity == null ? null : activity.getClass().getSimpleName();
	}

	public static void stopTracking() {
		activityName = null;
	}

	public static void trackScreen(AnalyticsEvent screen) {
		Log.i(TAG, "screen " + screen + " in " + activityName);
	}

	public static void trackEvent(AnalyticsEvent event) {
		Log.i(TAG, "event " + event + " in " + activityName);
	}

	public static void trackCategory(AnalyticsCategory category) {
		Log.i(TAG, "category " + category + " in " + activityName);
	}
}
