/*
 * Collects request settings in fields, then on send builds one ParsedRequest and adds it to the
 * given queue. The method ordinal from RequestConfig decides how params are used: appended to the
 * URL for GET, set on the request for POST or PUT when there is no body, and ignored for DELETE.
 */
package com.di.mobilesdk.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Map;

public final class RequestBuilder {

	private final RequestConfig config;
	private RequestQueue queue;
	private Map<String, String> params;
	public Map<String, String> headers;
	public String body;
	private Request.Priority priority;
	public String defaultTag = "DEFAULT_TAG";
	public String contentType;
	public boolean shouldCache = true;
	public int timeoutMs = 10000;
	public int maxRetries = 1;
	private float backoffMultiplier = 1;

	public RequestBuilder(RequestConfig config, RequestQueue queue) {
		this.config = config;
		this.queue = queue;
		this.params = null;
		this.headers = null;
		this.body = null;
		this.priority = Request.Priority.NORMAL;

	}

	public final void send(ResponseCallback<String> callback) {
		ParsedRequest request = null;
		switch (config.getTypeOrdinal()) {
		case 0:
			//HttpMethod GET
			if (params != null) {
				// This rewrites the config's own URL, so a later send with the same config starts
				// from the URL with the query already added.
				config.setUrl(UrlBuilder.buildUrl(config.getUrl(), params));
			}
			request = new ParsedRequest(config, callback);
			break;
		case 1:
			//HttpMethod POST
		case 2:
			//HttpMethod PUT
			request = new ParsedRequest(config, callback);
			// A non-empty body takes precedence over params; an empty string counts as no body.
			if (!TextUtils.isEmpty(body)) {
				request.setBody(body);
			} else if (params != null) {
				request.setParams(params);
			}
			break;
		case 3:
			//HttpMethod DELETE
			request = new ParsedRequest(config, callback);
			break;
		}
		request.setTag(defaultTag);
		request.setPriority(priority);
		request.setHeaders(headers);
		// With the defaults there is a 10000 ms timeout and one retry. Volley grows the timeout by
		// 10000 × 1, giving 20000 ms on the retry.
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier));
		request.setShouldCache(shouldCache);
		// If the content type is empty, getBodyContentType() keeps returning null.
		if(!TextUtils.isEmpty(contentType)) {
			request.setContentType(contentType);
		}
		queue.add(request);
	}
}
