package com.di.mobilesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.di.mobilesdk.error.ConnectionException;

public final class VersionInfo {

	/**
	 * The versionName of the installed package. A package that cannot be found is reported as a
	 * ConnectionException wrapping the lookup failure.
	 */
	public static String getVersionName(Context context) throws ConnectionException {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new ConnectionException(e);
		}
	}
}
