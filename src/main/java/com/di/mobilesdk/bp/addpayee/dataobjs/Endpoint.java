/*
 * Describes a request target: a URL, a Volley priority, and a version the constructor always sets
 * to 1. The two static instances are public and reassignable, and both use IMMEDIATE priority.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import com.android.volley.Request;

public final class Endpoint {

	public static Endpoint merchantEndpoint = new Endpoint("https://qa.billpay.example/payment/v1/realm/0/merchant", Request.Priority.IMMEDIATE);
	public static Endpoint payeeEndpoint = new Endpoint("https://qa.billpay.example/payment/v1/realm/0/payee", Request.Priority.IMMEDIATE);
	public String url;

	public int version;
	public Request.Priority priority;

	public Endpoint(String url, Request.Priority priority) {
		this.url = url;
		this.version = 1;
		this.priority = priority;
	}
}
