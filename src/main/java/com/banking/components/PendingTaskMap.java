/*
 * Backs BaseDataCache.pendingTasks through a synchronized wrapper; every value must be an
 * AsyncTask, because evict casts it.
 */
package com.banking.components;

import android.os.AsyncTask;

import com.banking.utils.LruHashMap;

final class PendingTaskMap extends LruHashMap {

	final BaseDataCache owner;
	
	PendingTaskMap(BaseDataCache baseDataCache) {
		super();
		owner = baseDataCache;
	}
	
	// Cancels the pending task before it is evicted.
	@Override
	public final void evict(final Object a_key) {
		String aKey = (String) a_key;
		((AsyncTask) get(aKey)).cancel(true);
		super.evict(aKey);
	}
}
