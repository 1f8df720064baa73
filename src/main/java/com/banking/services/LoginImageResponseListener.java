/*
 * Finishes a login image load. When a bitmap arrives, it records the URL as current_url (and also
 * as current_publish_url in mode 10), clears the cache entry of a previous, different URL, and
 * broadcasts the URL locally on login_image_receiver. Both a final response and an error stop the
 * service with the handler's stored id.
 */
package com.banking.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.banking.components.NetworkManager;
import com.banking.utils.PreferenceStore;

final class LoginImageResponseListener implements ImageLoader.ImageListener {
  final LoginImageHandler handler;

  LoginImageResponseListener(final LoginImageHandler loginImageHandler) {
    handler = loginImageHandler;
  }

  @Override
  public final void onResponse(final ImageLoader.ImageContainer imageContainer, final boolean isImmediate) {
    final boolean hasBitmap = imageContainer != null && imageContainer.getBitmap() != null;
    // Volley first calls with isImmediate true, and for an uncached image that call has no bitmap.
    // That call is skipped so that the service is not stopped before the network result arrives.
    if (!isImmediate || hasBitmap) {
      if (hasBitmap) {
        // The old URL is read before it is overwritten so that a changed image can have its cached
        // copy cleared below.
        final String string = PreferenceStore.getString("current_url");
        PreferenceStore.putString("current_url", imageContainer.getRequestUrl());

        //Persist publish url
        if(handler.service.mode == 10) {
          PreferenceStore.putString("current_publish_url", imageContainer.getRequestUrl());
        }

         if (!TextUtils.isEmpty(string) && !string.equals(imageContainer.getRequestUrl())) {
          NetworkManager.getInstance().clearCache(string);
        }

        final Intent intent = new Intent("login_image_receiver");
        intent.putExtra("login_image_url", imageContainer.getRequestUrl());
        LocalBroadcastManager.getInstance(handler.service).sendBroadcast(intent);
      }
      handler.service.stopSelf(handler.requestType);
    }
  }

  @Override
  public final void onErrorResponse(final VolleyError error) {
    handler.service.stopSelf(handler.requestType);
  }
}
