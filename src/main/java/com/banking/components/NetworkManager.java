/*
 * Builds one process-wide Volley setup: a request queue backed by a disk cache and an Apache HTTP
 * client, plus an ImageLoader that keeps decoded bitmaps in a small memory cache. getInstance
 * creates it on first use; the constructor picks the cache directory, wires the network stack and
 * starts the queue's dispatcher threads. clearCache drops one URL from the disk cache and empties
 * the whole bitmap cache.
 */
package com.banking.components;

import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.ImageLoader;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.util.StorageUtils;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public final class NetworkManager {
	private static NetworkManager instance;

	public static synchronized NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	public RequestQueue requestQueue;
	private BitmapMemoryCache memoryCache;

	public ImageLoader imageLoader;

	private NetworkManager() {
		File cacheDir = null;

		// The external cache directory is used only when external storage exists and is not
		// mounted read-only; otherwise the app's internal cache directory.
		if (StorageUtils.hasExternalStorage()) {
			boolean externalStorageAvailable = StorageUtils.hasExternalStorage()
					&& !Environment.MEDIA_MOUNTED_READ_ONLY
							.equals(Environment.getExternalStorageState());
			if (externalStorageAvailable) {
				cacheDir = AppUtils.getContext().getExternalCacheDir();
			} else {
				cacheDir = AppUtils.getContext().getCacheDir();
			}
		} else {
			cacheDir = AppUtils.getContext().getCacheDir();
		}

		File httpCacheDir = new File(cacheDir, "login");

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		// A thread-safe connection manager lets the queue's network dispatcher threads share one
		// client.
		ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
				httpParams, httpClient.getConnectionManager().getSchemeRegistry());
		DefaultHttpClient modifiedHttpClient = new DefaultHttpClient(ccm, httpParams);
		
		HttpClientStack stack = new HttpClientStack(modifiedHttpClient);
		BasicNetwork network = new BasicNetwork(stack);

		// 1024 * 1024 * 10 = 10,485,760 bytes.
		int diskCacheSize = 1024 * 1024 * 10;

		DiskBasedCache diskBaseCache = new DiskBasedCache(httpCacheDir, diskCacheSize);
		
		requestQueue = new RequestQueue(diskBaseCache, network);
		// Requests added before start wait; start launches the cache and network dispatchers.
		requestQueue.start();

		memoryCache = new BitmapMemoryCache(this);
		imageLoader = new ImageLoader(requestQueue, memoryCache);
	}

	public void clearCache(String url) {
		requestQueue.getCache().remove(url);
		memoryCache.evictAll();
	}
}
