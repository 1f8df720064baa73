/*
 * A mutable holder for a request's URL, HTTP method and priority. RequestBuilder reads the method
 * as an ordinal and may rewrite the URL.
 */
package com.di.mobilesdk.network;

import com.android.volley.Request;

public final class RequestConfig {

	protected String url;
	protected HttpMethod type;
	protected Request.Priority priority;

	public RequestConfig(String url, HttpMethod type, Request.Priority priority) {
		this.url = url;
		this.type = type;
		this.priority = priority;

	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setType(HttpMethod type) {
		this.type = type;
	}

	public final int getTypeOrdinal() {
		// Round-trips the ordinal through a string, yielding type.ordinal(); a null type throws.
		return Integer.parseInt(new StringBuilder(String.valueOf(type.ordinal())).toString());
	}
}
