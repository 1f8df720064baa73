package com.banking.model.http;

import java.util.Map;

/**
 * One HTTP reply as handed to a ResponseHandler. body is null when the reply had no body.
 */
public class HttpResponse2 {
	public final int requestType;
	public final int statusCode;
	public final String contentType;
	public final Map<String, String> headers;
	public final byte[] body;

	public HttpResponse2(int requestType, int statusCode, String contentType, Map<String, String> headers, byte[] body) {
		this.requestType = requestType;
		this.statusCode = statusCode;
		this.contentType = contentType;
		this.headers = headers;
		this.body = body;
	}
}
