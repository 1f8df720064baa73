/*
 * Sends one add-payee request from a background thread. It serializes the payee to XML, picks the
 * endpoint and its HTTP method, and then sends the request through the shared request queue with
 * the manager's response listener. Results arrive only as bus events; a serialization failure is
 * published right here.
 */
package com.di.mobilesdk.billpay.addpayee;

import android.os.AsyncTask;

import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.events.ParserErrorEvent;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.dataobjs.Endpoint;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.RequestQueues;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;

final class AddPayeeTask extends AsyncTask<Void, Void, Void>{

	final AddPayeeManager manager;
	private PayeeTag payeeTag;
	
	public AddPayeeTask(AddPayeeManager manager, PayeeTag payeeTag){
		this.manager = manager;
		this.payeeTag = payeeTag;
	}
 	
	@Override
	protected Void doInBackground(Void... params) {
		 
		try {
			String payload = manager.toXml(payeeTag);
			// A per-manager endpoint, when set, replaces the static default.
			Endpoint payeeEndpoint = manager.endpoint == null ? Endpoint.payeeEndpoint : manager.endpoint;
			RequestConfig config = new RequestConfig(payeeEndpoint.url, HttpMethod.GET, payeeEndpoint.priority);
			{
				// Versions 0 to 3 map to GET, POST, PUT and DELETE; any other value keeps the GET
				// given to the constructor.
				switch (payeeEndpoint.version) {
				case 0:
					config.setType(HttpMethod.GET);
					break;
				case 1:
					config.setType(HttpMethod.POST);
					break;
				case 2:
					config.setType(HttpMethod.PUT);
					break;
				case 3:
					config.setType(HttpMethod.DELETE);
				}
			}
			
			RequestBuilder builder = new RequestBuilder(config, RequestQueues.getQueue(manager.context));
			builder.defaultTag = "PAYEE_OPERATIONS";
			builder.contentType = "application/xml; charset=UTF-8";
			builder.body = payload;
			builder.headers = manager.headers;
			// With a 10-second timeout and no retries, a slow server produces exactly one error
			// callback.
			builder.timeoutMs = 10000;
			builder.maxRetries = 0;
			builder.send(manager.responseListener);
			
		} catch (ParseException2 e) {
				AddPayeeEvent pe = new ParserErrorEvent(PayeeMessageType.ADD_PAYEE_RESPONSE, e);
				AddPayeeManager.result = pe;
				manager.listener.post(pe);
		}
		// Nothing is returned to the UI thread; outcomes travel only over the bus.
		return null;
	}
}
