// Stand-in for the device's Google Play services (not served for this build): the status codes
// that the app compares with.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
