/*
 * Base for keyed data caches that run one AsyncTask per key and keep results in two tiers. The
 * first tier is a per-instance access-ordered map that spills entries beyond 40 into a static
 * soft-reference map shared by every cache. Constructing any subclass registers it with AppState
 * and prepares the Volley queue and the application context that RequestTask reads.
 */
package com.banking.components;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.banking.listeners.DataCacheListener;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.parsers.ResponseHandler;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDataCache {
	public final Map<String, BaseDataContainer> memoryCache = new LruDataMap(this);
	/**
	 * Static, so clearCache on any one instance empties it for all caches.
	 */
	public final static ConcurrentHashMap<String, SoftReference<BaseDataContainer>> softCache = new ConcurrentHashMap<String, SoftReference<BaseDataContainer>>(20);
	public final Map<String, AsyncTask<String, Void, BaseDataContainer>> pendingTasks = Collections.synchronizedMap(new PendingTaskMap(this));
	static RequestQueue requestQueue;
	public DataCacheListener listener;
	static Context appContext;

	public BaseDataCache() {
		AppState appState = AppState.getInstance();
		if (this != null && appState.components != null && !appState.components.contains(this)) {
			appState.components.add(this);
		}
		appContext = AppUtils.getContext();
		
		// One queue serves the whole process and is created by the first cache; start is called
		// again on each construction.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(appContext, null);
		}
		requestQueue.start();
	}
	
    public abstract void store(final String cacheKey, final BaseDataContainer container);
	public abstract void cancel2(final String cacheKey);
    public abstract void remove(final String cacheKey);
    public abstract BaseDataContainer fetch(final String cacheKey, final ResponseHandler responseHandler);

	public void clearCache() {
		memoryCache.clear();
		softCache.clear();
	}

	public final synchronized void cancelAll() {
		// Iterating the key set of a synchronizedMap requires manually locking the map itself.
		synchronized(pendingTasks) {
			Iterator<String> anIterator = pendingTasks.keySet().iterator();
			String aKey;
			while (anIterator.hasNext()) {
				aKey = anIterator.next();
				AppUtils.checkLoggingEnabled();
				pendingTasks.get(aKey).cancel(true);
			}
			pendingTasks.clear();
		}
	}
}
