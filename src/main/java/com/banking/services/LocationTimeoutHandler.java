/*
 * Handles the location timeout: on what == 0 it stops the service's location updates and reports a
 * timeout; every other message is ignored.
 */
package com.banking.services;

import android.os.Handler;
import android.os.Message;

final class LocationTimeoutHandler extends Handler {
  final LocationService service;

  LocationTimeoutHandler(final LocationService service) {
    this.service = service;
  }

  @Override
  public final void handleMessage(final Message msg) {
    if (msg.what == 0) {
      service.locationManager.removeUpdates(service.locationListener);
      service.reportTimeout();
    }
  }
}
