/*
 * Turns the raw reply to a NetworkRequestTask into a result code that it posts through the task's
 * sendResult. parse accepts a reply only when the returned transaction-id header matches the one
 * the task sent. For an accepted reply, and in onError for a failed reply that still carries a
 * response, the headers are merged into AppState.requestParams, a ResponseHandler is chosen by
 * Content-Type, and that handler computes the code. onSuccess does nothing because parse has
 * already posted the result.
 */
package com.banking.services;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.model.http.HttpResponse2;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.network.ResponseCallback;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

final class RequestResultCallback implements ResponseCallback {
  final NetworkRequestTask task;

  RequestResultCallback(NetworkRequestTask networkRequestTask) {
    task = networkRequestTask;
  }

  @Override
  public final Object parse(final NetworkResponse netWorkResponse) {
    final NetworkRequestTask task = this.task;
    boolean isResponseNotNull = false;
    if (netWorkResponse != null) {
      // Both headers must be present and equal; a missing header on either side counts as a
      // mismatch.
      final String req_id = task.headers.get(AppUtils.getStringResource(R.string.intuit_tid));
      final String res_id = netWorkResponse.headers.get(AppUtils.getStringResource(R.string.intuit_tid));
       isResponseNotNull = (!TextUtils.isEmpty(req_id) && !TextUtils.isEmpty(res_id) && req_id.equals(res_id));
    }
    if (isResponseNotNull) {
      try {
        final AppState appState = AppState.getInstance();
        // The merge runs under the AppState lock, the same lock that onError takes for its merge.
        synchronized (appState) {
            Map<String, String> params = netWorkResponse.headers;
            appState.requestParams.putAll(params);
        }
        final String string = netWorkResponse.headers.get("Content-Type");
        // The request chooses its parser from the Content-Type; if it returns none, the result is
        // 2004.
        this.task.responseHandler = this.task.request.getResponseHandler(string);
        if (this.task.responseHandler != null) {
          // An empty body is passed on as null, so handlers never see a zero-length array.
          final byte[] headerData = (netWorkResponse.data == null || netWorkResponse.data.length == 0) ? null : netWorkResponse.data;
          final HttpResponse2 responseObject = new HttpResponse2(this.task.request.getRequestType(), netWorkResponse.statusCode, string, netWorkResponse.headers, headerData);
          // The value returned by the handler's processResponse is the code posted to the service.
          this.task.sendResult(this.task.responseHandler.processResponse(responseObject), this.task.listenerKey);
        } else {
          this.task.sendResult(2004, this.task.listenerKey);
        }
      } catch (Exception e) {
        // Any exception during parsing is also posted as 2004.
        this.task.sendResult(2004, this.task.listenerKey);
      }
    } else {
      // A missing or mismatched id is posted through mapErrorCode, as if the request had failed
      // with an exception.
      this.task.sendResult(NetworkService.mapErrorCode(new Exception("Invalid transaction id"), this.task.request.getRequestType()), this.task.listenerKey);
    }
    // The result has already been posted; the returned text only satisfies the parse contract.
    return netWorkResponse.toString();
  }

  @Override
  public final void onSuccess(Object response) {
  }

  @Override
  public final void onError(final VolleyError volleyError) {
    // A failed reply that still has a response, such as an error status, is parsed the same way as
    // in parse but without the transaction-id check.
    if (volleyError.networkResponse != null) {
      int errorResponseCode;
      final NetworkRequestTask task = this.task;
      NetworkResponse networkResponse = volleyError.networkResponse;
      try {
        final AppState appState = AppState.getInstance();
        synchronized (appState) {
            Map<String, String> params = networkResponse.headers;
            appState.requestParams.putAll(params);
        }
        final String string = networkResponse.headers.get("Content-Type");
        task.responseHandler = task.request.getResponseHandler(string);
        if (task.responseHandler != null) {
          final byte[] headerData = (networkResponse.data == null || networkResponse.data.length == 0) ? null : networkResponse.data;
          final HttpResponse2 responseObject = new HttpResponse2(task.request.getRequestType(), networkResponse.statusCode, string, networkResponse.headers, headerData);
          errorResponseCode = task.responseHandler.processResponse(responseObject);
        }else {
          errorResponseCode = 2004;
        }
        task.sendResult(errorResponseCode, this.task.listenerKey);
      } catch (Exception e) {
        task.sendResult(2004, this.task.listenerKey);
      }
    } else {
      // With no response at all, such as on a timeout or a lost connection, the error's cause is
      // mapped to a code by request type.
      this.task.sendResult(NetworkService.mapErrorCode(volleyError.getCause(), this.task.request.getRequestType()), this.task.listenerKey);
    }
  }
}
