/*
 * A Volley request whose headers, params, body, content type and priority come from setters; unset
 * values fall back to Volley's defaults. One callback serves three roles: Volley passes errors to
 * it through ResponseListenerAdapter, parseNetworkResponse asks it to turn the raw network
 * response into a string, and deliverResponse hands that string to onSuccess.
 */
package com.di.mobilesdk.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

final class ParsedRequest extends Request {

	protected Map<String, String> headers;
	protected Map<String, String> params;
	protected String contentType;
	protected String body = null;
	protected ResponseCallback<String> listener;
	/**
	 * A null value makes getPriority fall back to Volley's default priority.
	 */
	protected Request.Priority priority = null;
	protected boolean retried;
	protected boolean shouldCache = true;
	protected int timeoutMs = 10000;
	protected int maxRetries = 1;
	protected float backoffMultiplier = 1;

	public ParsedRequest(RequestConfig config, ResponseCallback<String> listener) {
		// Errors reach the same callback through the adapter. If the callback is null, errors and
		// results are both dropped.
		super(config.getTypeOrdinal(), config.getUrl(), new ResponseListenerAdapter(listener));
		this.listener = listener;
		this.retried = false;
	}

	public final void setPriority(Request.Priority priority) {
		this.priority = priority;
	}

	@Override
	public final Request.Priority getPriority() {
		if (this.priority != null) {
			return this.priority;
		}
		return super.getPriority();
	}

	public final void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public final void setParams(Map<String, String> params) {
		this.params = params;
	}

	public final void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	protected final Map<String, String> getParams() throws AuthFailureError {
		if (params != null) {
			return params;
		}
		return super.getParams();
	}

	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {
		if (headers != null) {
			return headers;
		}
		return super.getHeaders();
	}

	@Override
	public final Request<?> setTag(Object tag) {
		return super.setTag(tag);
	}

	/**
	 * Returns the content type from setContentType, or null if none was set.
	 * The tag passed to setTag is a separate thing.
	 */
	@Override
	public final String getBodyContentType() {
		return this.contentType;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	@Override
	public final byte[] getBody() throws AuthFailureError {
		if (body != null) {
			// The body is encoded with the platform default charset. A null body means the request
			// sends no body.
			return body.getBytes();
		}
		return null;
	}
	@Override
	protected final Response<String> parseNetworkResponse(NetworkResponse response) {
		String str = null;
		if (listener != null) {
			str = listener.parse(response);
		}
		// With no callback the success value is null. The response's cache headers still decide
		// how Volley caches it.
		return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected final void deliverResponse(Object response) {
		// The value here is the string built in parseNetworkResponse, and it may be null.
		String str = (String) response;
		if (listener != null) {
			listener.onSuccess(str);
		}
	}

}
