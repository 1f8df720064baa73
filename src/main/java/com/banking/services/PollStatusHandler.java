/*
 * Any message sent to this handler, whatever it contains, makes the service run startPolling.
 */
package com.banking.services;

import android.os.Handler;
import android.os.Message;

final class PollStatusHandler extends Handler {
  final PollStatusService service;

  PollStatusHandler(final PollStatusService service) {
    this.service = service;
  }

  @Override
  public final void handleMessage(final Message msg) {
    service.startPolling();
  }
}
