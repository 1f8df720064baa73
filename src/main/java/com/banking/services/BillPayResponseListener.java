/*
 * Relays one bill-pay network reply back to the service after removing the request id from the
 * service's pending set. Result 2002 is rewritten to 1001 and routed through handleResultCode; any
 * other result goes to handleResponse with this listener's priority attached.
 */
package com.banking.services;

import android.os.Message;

import com.banking.listeners.ResponseListener;

final class BillPayResponseListener implements ResponseListener {
  private int priority;
  private int requestId;

  final BillPayService service;

  public BillPayResponseListener(final BillPayService service, final int requestId, final int priority) {
    this.service = service;
    this.requestId = requestId;
    this.priority = priority;
  }

  @Override
  public final void onResponse(final Message msg) {
    service.pendingRequests.remove(Integer.valueOf(requestId));
    switch (msg.arg1) {
      case 2002:
        msg.arg1 = 1001;
        service.handleResultCode(requestId, msg);
        break;
      default:
        // Only this branch adds KEY_PRIORITY to the message bundle; the 2002 branch passes the
        // message on without it.
        msg.getData().putInt("KEY_PRIORITY", priority);
        service.handleResponse(msg);
        break;
    }
  }
}
