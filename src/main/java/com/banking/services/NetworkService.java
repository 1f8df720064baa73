/*
 * Runs app requests in the background. onCreate builds one Volley RequestQueue over an Apache
 * HttpClient with a thread-safe connection manager and a disk cache in the app's cache folder,
 * then starts it. Each start intent names a request by its "requestId" extra. onStart takes the
 * matching info object from AppState, turns it into a request creator by request type and runs it
 * with NetworkRequestTask on a new thread. Callers must put the info object into AppState under
 * that id before starting this service, as the polling services do.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.RequestFactory;
import com.banking.model.request.BaseRequestCreator;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.session2.AppState;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class NetworkService extends Service {

	/**
	 * Static, so the queue outlives one service instance and later instances reuse it.
	 */
	static RequestQueue requestQueue;

	Handler handler;

	int startCount;

	public NetworkService() {
		handler = new NetworkHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first creation in a process builds the queue, but start is still called on
		// every onCreate.
		if (requestQueue == null) {
			File cacheFolder = new File(getCacheDir(), "volley");
			// Construct my own HttpClient instance with a thread safe connection manager
			DefaultHttpClient oldClient = new DefaultHttpClient();
			HttpParams params = oldClient.getParams();
			// This is the important part
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, oldClient.getConnectionManager().getSchemeRegistry());
			DefaultHttpClient newClient = new DefaultHttpClient(manager, params);
			HttpClientStack newStack = new HttpClientStack(newClient);
			BasicNetwork newNetwork = new BasicNetwork(newStack);
			DiskBasedCache newCache = new DiskBasedCache(cacheFolder);
			requestQueue = new RequestQueue(newCache, newNetwork);
		}
		requestQueue.start();
	}

	@Override
    public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		startCount++;
		AppState appState = AppState.getInstance();
		BaseInfoObj infoObj = null;
		// With a null intent or no "requestId" extra, infoObj stays null and nothing is sent.
		if (intent != null && intent.hasExtra("requestId")) {
			long infoObjKey = intent.getLongExtra("requestId", -1);
			infoObj = appState.infoObjects.get(infoObjKey);
			// Null is stored for this id right after the read, so the same info object is not
			// handed to a later start with that id.
			appState.putInfoObj(null, intent.getLongExtra("requestId", -1));
		}
		
		if (infoObj == null) {
			return;
		}
		BaseRequestCreator requestCreator = RequestFactory.createRequest(infoObj.getRequestType());
		requestCreator.setBaseInfoObj(infoObj);
		
		Thread thread = new Thread(new NetworkRequestTask(this, requestCreator));
		thread.start();
	}

	// helper method to map error codes to app error codes.
	public static int mapErrorCode(Throwable throwable, int errorCode) {

		// The order matters: code 1006 wins over any throwable, and the socket checks come before
		// IOException because both classes extend it. UnknownHostException gives 2007,
		// FileNotFoundException gives 2016, and a null throwable with code 500 gives 2004.
		if (errorCode == 1006) {
			errorCode = 2005;
		} else if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
			errorCode = 2007;
			AnalyticsTracker.trackEvent(AnalyticsEvent.NETWORK_FAILURE);
		} else if (throwable instanceof IOException) {
			errorCode = 2016;
			AnalyticsTracker.trackEvent(AnalyticsEvent.SERVICES_FAILURE);
		} else {
			errorCode = 2004;
		}
		return errorCode;
	}

}
