/*
 * Delivers each finished network result on this handler's thread. It reads the listener key from
 * the message bundle, looks up the listener registered in AppState, calls it, and then unregisters
 * it.
 */
package com.banking.services;

import android.os.Handler;
import android.os.Message;

import com.banking.listeners.ResponseListener;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;

final class NetworkHandler extends Handler {
  final NetworkService service;

  NetworkHandler(final NetworkService service) {
    this.service = service;
  }

  @Override
  public final void handleMessage(final Message msg) {
    // startCount drops for every message, even one with no listener, but the service stops only
    // after a delivery leaves the count at zero or below.
    --service.startCount;
    final AppState appState = AppState.getInstance();
    final long listenerKey = msg.getData().getLong("listenerKey");
    final ResponseListener response = appState.getResponse(listenerKey);
    final StringBuilder stringBuilder = new StringBuilder("    ");
    stringBuilder.append(listenerKey).append("      ").append(response);
    AppUtils.checkLoggingEnabled();
    if (response != null) {
      response.onResponse(msg);
      appState.removeResponse(listenerKey);
      if (service.startCount <= 0) {
        service.stopSelf();
      }
    }
  }
}
