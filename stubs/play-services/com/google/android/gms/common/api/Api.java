// Stand-in for the device's Google Play services (not served for this build): names an API that
// a GoogleApiClient is built with; the stand-in client needs nothing more from it.
package com.google.android.gms.common.api;

public final class Api {
}
