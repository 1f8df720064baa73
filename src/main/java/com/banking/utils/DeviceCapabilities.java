/*
 * Decides whether the device can run features that need OpenGL ES 2.0 and Google Play services.
 * checkDeviceCapabilities stores the outcome and its parts in public static fields, which other
 * code reads once it has run.
 */
package com.banking.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class DeviceCapabilities {
	public static boolean deviceCapable = false;
	
	public static boolean supportsGlEs2 = false;
	public static boolean playServicesAvailable = false;
	public static int playServicesStatus = ConnectionResult.SERVICE_MISSING;
	public static String gsfPackage = "com.google.android.gsf".toString();

    public static boolean checkDeviceCapabilities(Context context) {
        try {
            // Reset first, so results from an earlier call do not survive an early branch or an
            // exception. playServicesAvailable is not reset here and keeps its old value on the
            // API-level branch.
            supportsGlEs2 = false;
            playServicesStatus = ConnectionResult.SERVICE_MISSING;

            // Below API level 8 the device counts as incapable, and neither service is queried.
            if (Build.VERSION.SDK_INT < 8) {
                deviceCapable = false;
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ConfigurationInfo info = am.getDeviceConfigurationInfo();
                // OpenGL ES 2.0 or newer
                supportsGlEs2 = info.reqGlEsVersion >= 0x20000;

                playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                playServicesAvailable = playServicesStatus == ConnectionResult.SUCCESS;

                deviceCapable = supportsGlEs2 && playServicesAvailable;
            }
        } catch (Exception ex) {
            deviceCapable = false;
        }

        return deviceCapable;
    }
}
