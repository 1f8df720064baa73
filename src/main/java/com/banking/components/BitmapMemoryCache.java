/*
 * Serves as Volley's in-memory image cache, storing bitmaps in an LruCache keyed by URL for
 * ImageLoader to read and fill.
 */
package com.banking.components;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

final class BitmapMemoryCache extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {

	final NetworkManager manager;
	
	public BitmapMemoryCache(NetworkManager manager) {
		// sizeOf is not overridden, so the limit counts entries: at most two bitmaps are kept.
		super(2);
		this.manager = manager;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
