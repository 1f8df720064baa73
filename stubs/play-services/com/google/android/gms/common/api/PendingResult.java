// Stand-in for the device's Google Play services (not served for this build): the result of a
// call; the stand-in calls finish at once, so await() does not block.
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
    public abstract R await();
}
