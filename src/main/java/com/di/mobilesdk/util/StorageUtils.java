package com.di.mobilesdk.util;

import android.os.Environment;

public final class StorageUtils {

	/**
	 * True when external storage is mounted, read-write or read-only.
	 */
	public static boolean hasExternalStorage() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
}
