/*
 * Sends one request built by a BaseRequestCreator and reports its outcome to the service's
 * handler. run copies the request's headers, adds the user agent, picks the HTTP method, and hands
 * everything to the shared request queue with a RequestResultCallback. That callback, or run
 * itself on an exception, calls sendResult, which posts a Message carrying the result code, the
 * request type and the listener key.
 */
package com.banking.services;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.BaseRequestCreator;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;
import com.di.mobilesdk.network.ResponseCallback;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

final class NetworkRequestTask implements Runnable {

  final NetworkService service;
  /**
   * Kept after run so that the callback can compare the transaction-id header that was sent with
   * the one that comes back.
   */
  Map<String, String> headers;
  /**
   * Taken from the request id; NetworkHandler uses it to find the listener in AppState.
   */
  long listenerKey;
  BaseRequestCreator request;
  ResponseHandler responseHandler;
  private final ResponseCallback<String> responseCallback;

  NetworkRequestTask(final NetworkService service, final BaseRequestCreator request) {
    this.service = service;
    responseCallback = new RequestResultCallback(this);
    this.request = request;
    listenerKey = this.request.getRequestId();
  }

  /**
   * arg1 carries the result or error code and arg2 the request type; the key travels in the data
   * Bundle because Message's int fields cannot hold a long.
   */
  final void sendResult(int arg1, final long listenerKey) {
    Message message = new Message();
    message.arg1 = arg1;
    message.arg2 = request.getRequestType();

    Bundle bundle = new Bundle();
    bundle.putLong("listenerKey", listenerKey);
    message.setData(bundle);

    service.handler.sendMessage(message);
  }

  @Override
  public final void run() {
    try {
      headers = request.getHeader();
      headers.put(AppUtils.getStringResource(R.string.user_agent), AppUtils.getUserAgent());

      // GET and IMMEDIATE are only defaults here; the method is replaced from getMethodType just
      // below.
      final RequestConfig requestConfig = new RequestConfig(request.getURL(), HttpMethod.GET, Request.Priority.IMMEDIATE);


      HttpMethod methodType;
      // Method codes 1, 3 and 4 map to POST, DELETE and PUT; any other value, including 2, falls
      // back to GET.
      switch (request.getMethodType()) {
        case 1:
          methodType = HttpMethod.POST;
          break;
        case 3:
          methodType = HttpMethod.DELETE;
          break;
        case 4:
          methodType = HttpMethod.PUT;
          break;
        default:
          methodType = HttpMethod.GET;
          break;
      }
      requestConfig.setType(methodType);
      final RequestBuilder requestBuilder = new RequestBuilder(requestConfig, NetworkService.requestQueue);
      requestBuilder.defaultTag = service.getResources().getString(R.string.app_name);
      requestBuilder.contentType = request.getContentType();
      // A 90-second timeout, zero retries and no caching mean each call reaches the server once,
      // and a slow reply fails instead of being resent.
      requestBuilder.timeoutMs = 90000;
      requestBuilder.body = request.getPostXmlData();
      requestBuilder.headers = headers;
      requestBuilder.maxRetries = 0;
      requestBuilder.shouldCache = false;
      requestBuilder.send(responseCallback);
    } catch (Exception e) {
      e.toString();
      AppUtils.checkLoggingEnabled();
      // Exceptions while building or sending the request are mapped to an error code by request
      // type and posted like any other result.
      int errorMessageType = NetworkService.mapErrorCode(e, request.getRequestType());
      sendResult(errorMessageType, listenerKey);
    }
  }
}
