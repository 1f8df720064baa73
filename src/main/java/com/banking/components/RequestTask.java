/*
 * Runs on a background thread to describe one request through the creator's URL, method, headers
 * and XML body, and queues it on BaseDataCache's shared Volley queue. The reply goes to the
 * NetworkTaskCallback listener passed to send, not through doInBackground, whose result is always
 * null. When building or sending throws, an ErrorDataContainer with a network message is stored
 * under the cache key instead. The static helpers parse an XML error body into an
 * ErrorDataContainer and decide which status codes count as success.
 */
package com.banking.components;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.Request;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.model.request.BaseRequestCreator;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;
import com.di.mobilesdk.network.ResponseCallback;
import com.ifs.banking.fiid1140.R;

import java.net.UnknownHostException;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Builds and sends a web service request for a cache entry.
 */
public final class RequestTask extends AsyncTask {
	String cacheKey;
	final BaseDataCache owner;
	BaseRequestCreator requestCreator;
	Map<String, String> headers;
	/**
	 * One callback per task instance, handed to send for this task's request.
	 */
	private final ResponseCallback<String> listener = new NetworkTaskCallback(this);
	
	/**
	 * Parses an error body returned by the server.
	 */
	static ErrorDataContainer parseErrorResponse(HttpResponse2 response) throws Exception {
		Serializer serializer = new Persister();
		// A null body is parsed as an empty string.
		String body = response.body != null ? new String(response.body) : "";
		ErrorDataContainer container = serializer.read(ErrorDataContainer.class, body);
		if (container != null) {
			container.setHttpStatusCode(response.statusCode);
			// Any error that carries a code gets the generic backend-error text unless its type is
			// USER_ERROR, in which case the server's own message is kept.
			if (container.getErrorCode() != null && !TextUtils.isEmpty(container.getErrorCode())
					&& !container.getErrorType().equalsIgnoreCase("USER_ERROR")) {
				container.setErrorMessage(AppUtils.getStringResource(R.string.AlertMessage_BackendServerError));
			}
		}
		return container;
	}

	static boolean isSuccessStatus(int statusCode) {
		String.valueOf(statusCode);
		AppUtils.checkLoggingEnabled();
		// Any other code, such as 202 or 304, counts as failure.
		return 200 == statusCode || 201 == statusCode || 204 == statusCode;
	}

	public RequestTask(BaseDataCache baseDataCache, BaseRequestCreator rc, String key) {
		owner = baseDataCache;
		cacheKey = key;
		requestCreator = rc;
	}

	@Override
	protected final Object doInBackground(Object[] a_params) {

	    BaseDataContainer aContainer = null;
	    aContainer= sendRequest();
		return aContainer;
	}
	
	/**
	 * method to send request to server
	 */
	private BaseDataContainer sendRequest() {
        ErrorDataContainer anErrorContainer = new ErrorDataContainer();
		
		try {
			// Starts as GET, so an unrecognized method type still sends GET; types 1 to 4 map to
			// POST, GET, DELETE and PUT.
			RequestConfig config = new RequestConfig(requestCreator.getURL(), HttpMethod.GET, Request.Priority.IMMEDIATE);
			
			switch (requestCreator.getMethodType()) {
			case 1:
				config.setType(HttpMethod.POST);
				break;
			case 2:
				config.setType(HttpMethod.GET);
				break;
			case 3:
				config.setType(HttpMethod.DELETE);
				break;
			case 4:
				config.setType(HttpMethod.PUT);
				break;
			default:
				break;
			}
			
			headers = requestCreator.getHeader();
			// The user-agent header is added to the map that getHeader returns.
			headers.put(AppUtils.getStringResource(R.string.user_agent), AppUtils.getUserAgent());
			Context context = BaseDataCache.appContext;
			
			RequestBuilder builder = new RequestBuilder(config, BaseDataCache.requestQueue);
			builder.defaultTag = BaseDataCache.class.getSimpleName();
			// A 30 s timeout, no retries and no response caching mean a failed request is reported
			// once and never replayed.
			builder.timeoutMs = 30000;
			builder.body = requestCreator.getPostXmlData();
			builder.contentType = "application/xml; charset=UTF-8";
			builder.headers = headers;
			builder.maxRetries = 0;
			builder.shouldCache = false;
			builder.send(listener);
			
		} catch (UnknownHostException e) {
			anErrorContainer.setErrorMessage(AppUtils.getStringResource(R.string.AlertMessage_NetworkError));
			owner.store(cacheKey, anErrorContainer);
			
		} catch (Exception e) {
			anErrorContainer.setErrorMessage(AppUtils.getStringResource(R.string.Network_Error));
			owner.store(cacheKey, anErrorContainer);
		}
		// Failures have already been stored through owner.store, so null is returned on every
		// path.
		return null;	
	}

}
