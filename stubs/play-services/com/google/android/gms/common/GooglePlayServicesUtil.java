// Stand-in for the device's Google Play services (not served for this build): reports the
// device's status (available unless the device, e.g. a test's host, says otherwise); an error
// dialog is a plain alert naming the status code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {

    /** The status of the services on this device. */
    public static int status = ConnectionResult.SUCCESS;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    /** Missing (1), update required (2), disabled (3) and invalid (9) are the codes a user can fix. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return getErrorDialog(errorCode, activity, requestCode, null);
    }

    /** Returns null for SUCCESS, as the real services do. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(cancelListener)
                .create();
    }

    /** The legal notices of the maps in use: the stand-in's own, as nothing of Google's is bundled with it. */
    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        return "Maps on this device come from the Google Play services stand-in (stubs/play-services). It draws no map"
                + " tiles and holds no map data or software of others, so no other notices apply.";
    }
}
