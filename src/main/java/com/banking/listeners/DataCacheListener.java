package com.banking.listeners;

/**
 * Told when cached data for a key changes.
 */
public interface DataCacheListener {
	public void onDataChanged(String key);

	public void onImageLoadFailed(String key);
}
