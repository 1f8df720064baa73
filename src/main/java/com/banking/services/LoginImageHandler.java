/*
 * Takes a message whose obj is an image URL and whose arg1 is a start id, stores that id, and
 * loads the URL through the shared Volley ImageLoader. The listener later stops the service using
 * the stored id.
 */
package com.banking.services;

import android.os.Handler;
import android.os.Message;

import com.android.volley.toolbox.ImageLoader;
import com.banking.components.NetworkManager;

final class LoginImageHandler extends Handler {
  final LoginImageService service;
  /**
   * Each message overwrites this, so the listener always stops the service with the id of the
   * latest request.
   */
  int requestType;
  private final ImageLoader.ImageListener responseListener;

  LoginImageHandler(final LoginImageService service) {
    this.responseListener = new LoginImageResponseListener(this);
    this.service = service;
  }

  @Override
  public final void handleMessage(final Message msg) {
      requestType = msg.arg1;
      final String url = (String)msg.obj;
      NetworkManager.getInstance().imageLoader.get(url, responseListener);
  }

  /* synthetic */ LoginImageHandler(final LoginImageService service, byte n) {
    this(service);
  }
}
