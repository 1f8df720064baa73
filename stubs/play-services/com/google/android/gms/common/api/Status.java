// Stand-in for the device's Google Play services (not served for this build): the status of a
// finished call; codes of 0 and below are success.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
