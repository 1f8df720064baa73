package com.di.mobilesdk.network;

/**
 * The ordinal is passed to Volley as its method code (RequestConfig.getTypeOrdinal), so the order
 * must stay GET, POST, PUT, DELETE.
 */
public enum HttpMethod {
	GET, POST, PUT, DELETE
}
