/*
 * Uses the first non-null fix. It cancels and clears the service's timeout timer, unregisters the
 * service's location listener, and passes the coordinates to requestLocations.
 */
package com.banking.services;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationUpdateListener implements LocationListener {
  final LocationService service;

  public LocationUpdateListener(final LocationService service) {
    this.service = service;
  }

  @Override
  public final void onLocationChanged(final Location location) {
    if (location != null) {
      // The timer is cancelled first so that the timeout path does not also run after a fix has
      // arrived.
      if (service.timeoutTimer != null) {
        service.timeoutTimer.cancel();
        service.clearTimer();
      }
      // Updates are removed after one fix, so requestLocations runs once per registration; a null
      // location leaves updates running.
      service.locationManager.removeUpdates(service.locationListener);
      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();
      service.requestLocations(latitude, longitude);
    }
  }

  @Override
  public final void onProviderDisabled(final String provider) {  }

  @Override
  public final void onProviderEnabled(final String provider) {  }

  @Override
  public final void onStatusChanged(final String provider, final int status, final Bundle extras) {  }
}
