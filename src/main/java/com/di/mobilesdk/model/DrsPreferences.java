package com.di.mobilesdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where DrsManager keeps the last device rules answer, keyed by user agent.
 */
public final class DrsPreferences {

	private final Context context;

	DrsPreferences(Context context) {
		this.context = context;
	}

	public final SharedPreferences getSharedPreferences() {
		return context.getSharedPreferences("drs_preferences", Context.MODE_PRIVATE);
	}
}
