/*
 * Writes every AppRater flag, date and in-memory counter into the shared editor off the main
 * thread and commits them in one write.
 */
package com.banking.components;

import android.os.AsyncTask;

import com.banking.utils.AppUtils;

import java.util.Map;

final class SavePrefsTask extends AsyncTask {

	final AppRater rater;

	SavePrefsTask(AppRater appRater) {
		rater = appRater;
	}
	
	@Override
	protected final Object doInBackground(final Object[] a_parameters) {
		// -1 marks a missing date, and the constructor reads -1 back as no date.
		long timeInMilliseconds = -1;
		if (rater.firstUseDate != null) {
			timeInMilliseconds = rater.firstUseDate.getTime();
		}
		rater.editor.putLong("APPRATER_FIRST_USE_DATE", timeInMilliseconds);

		timeInMilliseconds = -1;
		if (rater.reminderRequestDate != null) {
			timeInMilliseconds = rater.reminderRequestDate.getTime();
		}

		// The reminder date is written only while reminders are enabled, matching the constructor,
		// which reads it only then.
		if (rater.remindersEnabled) {
			rater.editor.putLong("APPRATER_REMINDER_REQUEST_DATE", timeInMilliseconds);
		}
		rater.editor.putFloat("APPRATER_CURRENT_VERSION", rater.currentVersion);
		rater.editor.putBoolean("APPRATER_RATED_CURRENT_VERSION", rater.ratedCurrentVersion);
		rater.editor.putBoolean("APPRATER_DECLINED_TO_RATE", rater.declinedToRate);
		rater.editor.putInt("APPRATER_USER_STATE", rater.userState);

		Map.Entry<String, EventCounter> anEventCounter;

		// Only counters in AppRater.events are written; names that exist only in prefs keep their
		// stored values.
		for (Object anIter : rater.events.entrySet()) {
			anEventCounter = (Map.Entry<String, EventCounter>) anIter;
			final String anEventName = anEventCounter.getKey();
			final EventCounter aCounter = anEventCounter.getValue();
			aCounter.rater.editor.putInt(anEventName, aCounter.count);
			"Dumped the event: ".concat(anEventName)
				.concat(" with count: ").concat(aCounter.count+"")
					.concat(" to the shared preference.");
			AppUtils.checkLoggingEnabled();
			// This _THRESHOLD key is what recordEvent reads when it loads a counter lazily.
			aCounter.rater.editor.putInt(anEventName + "_THRESHOLD", aCounter.threshold);
		}
		// commit also writes the values the constructor put into the same editor.
		rater.editor.commit();
		return null;
	}

}
