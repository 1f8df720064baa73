/*
 * Turns one P2P network reply into a call on the service after removing the request id from the
 * service's pending set. Result 2002 becomes 2001 and goes to handleReply. Any other code becomes
 * 2002, gains the original code, the request id and the request bundle, and goes to
 * handleResponse.
 */
package com.banking.services;

import android.os.Bundle;
import android.os.Message;

import com.banking.listeners.ResponseListener;

final class P2PResultListener implements ResponseListener {
  private int requestId;
  private int requestType;
  private Bundle requestBundle;

  final P2PService service;

  public P2PResultListener(final P2PService service, final int requestId, final int requestType, final Bundle requestBundle) {
      this.service = service;
      this.requestId = requestId;
      this.requestType = requestType;
      this.requestBundle = requestBundle;
  }

  @Override
  public final void onResponse(final Message msg) {
      service.pendingRequestTypes.remove(Integer.valueOf(requestId));
      switch (msg.arg1) {
          case 2002:
              msg.arg1 = 2001;
              final Bundle data = msg.getData();
              data.putBundle("p2p_key_request_bundle", requestBundle);
              service.handleReply(msg);
              break;
          default:
              // The original code is saved before arg1 is overwritten; for example, a reply of
              // 2004 leaves as 2002 with p2p_key_request_error set to 2004.
              final int arg1 = msg.arg1;
              msg.arg1 = 2002;
              final Bundle data2 = msg.getData();
              data2.putInt("p2p_key_request_error", arg1);
              data2.putInt("p2p_key_request_type", requestId);
              data2.putBundle("p2p_key_request_bundle", requestBundle);
              service.handleResponse(msg);
              break;
      }
  }
}
