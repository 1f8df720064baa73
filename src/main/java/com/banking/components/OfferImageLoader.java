package com.banking.components;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.PRImageContainer;
import com.banking.model.parsers.ImageInfoParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.PRImageRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * Provides methods for fetching and caching offer images.
 */
public final class OfferImageLoader extends BaseDataCache {
	
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static OfferImageLoader instance;
	
    private OfferImageLoader() {
    }
    
    /**
     * Gets the singleton instance of OfferImageLoader.
     * 
     * @return OfferImageLoader instance.
     */
    public static OfferImageLoader getInstance() {
        if (instance == null) {
            instance = new OfferImageLoader();
        }

        return instance;
    }

	/**
	 * Loads an offer image from cache or remote server.
	 * 
	 * @param imageId Image ID.
	 * @param imageView Target image view.
	 * @param offerId Offer ID.
	 */
	public final void loadImage(String imageId, ImageView imageView, String offerId) {
		PRImageContainer response = getCachedContainer(imageId);
		Bitmap image = null;
		
		if (response != null) {
			image = response.getOfferImage();
		}
		
		// On a miss, the view is cleared and made INVISIBLE, which keeps its layout space, and a
		// fetch is started for the image.
		if (image == null) {
			imageView.setImageDrawable(null);
			imageView.setVisibility(View.INVISIBLE);
			fetchImage(imageId, offerId);
		} else {
			imageView.setImageBitmap(image);
			imageView.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Fetches the image from the remote server.
	 * 
	 * @param imageId Image ID.
	 * @param offerId Offer ID.
	 */
	private synchronized void fetchImage(String imageId, String offerId) {
		PRImageRequest request = new PRImageRequest();
		request.setImageId(imageId);
		request.setOfferId(offerId);
		RequestTask task;

		// Only one task runs per imageId. A pending entry is removed and re-put, and because the
		// key is then present, nothing new is executed. A new task is executed only when none is
		// pending.
		synchronized (pendingTasks) {
			if (pendingTasks.containsKey(imageId)) {
				task = (RequestTask) pendingTasks.get(imageId);
				pendingTasks.remove(imageId);
				pendingTasks.put(imageId, task);
			} else {
				task = new RequestTask(this, request, imageId);
			}

			if (!pendingTasks.containsKey(imageId)) {
				AsyncTask<String, Void, BaseDataContainer> asyncTask;
				asyncTask = task.execute(imageId, null);
				pendingTasks.put(imageId, asyncTask);
			}
		}
	}
	
	/**
	 * Gets the image container from the cache.
	 * 
	 * @param imageId Image ID.
	 * @return PRImageContainer instance.
	 */
	private PRImageContainer getCachedContainer(String imageId) {
		PRImageContainer response = null;

		synchronized (memoryCache) {
			response = (PRImageContainer) memoryCache.get(imageId);

			// A memory-cache hit is removed and put back so it is stored again as the latest
			// entry.
			if (response != null) {
				memoryCache.remove(imageId);
				memoryCache.put(imageId, response);
			}
		}

		// Falls back to the soft cache. Entries whose referent has been collected are pruned and
		// reported as a miss.
		if (response == null) {
			SoftReference<BaseDataContainer> reference = softCache.get(imageId);

			if (reference != null) {
				response = (PRImageContainer) reference.get();

				if (response == null) {
					softCache.remove(imageId);
				}
			}
		}

		return response;
	}
	
	/**
	 * Decodes a byte array into a bitmap object.
	 * 
	 * @param imageData Image data in byte array format.
	 * @return Bitmap object.
	 */
	private static Bitmap decodeBitmap(byte[] imageData) {
		// Closing a ByteArrayInputStream releases nothing, so the IOException is ignored.
		ByteArrayInputStream imageStream = new ByteArrayInputStream(imageData);
		BitmapDrawable drawable = new BitmapDrawable(imageStream);
		
		try {
			imageStream.close();
		} catch (IOException e) {}
		
		return drawable.getBitmap();
	}

	@Override
	public final BaseDataContainer fetch(String key, ResponseHandler handler) {
		PRImageContainer response = null;
		
		// With a null handler, nothing is decoded or cached and null is returned.
		if (handler != null) {
			ImageInfoParser infoParser = (ImageInfoParser) handler;

			byte[] imageData = infoParser.imageInfo.getImageData()
					.getBytes();
			imageData = org.apache.commons.codec.binary.Base64.decodeBase64(imageData);

			response = new PRImageContainer();
			response.setOfferImage(decodeBitmap(imageData));
		}
		
		// The decoded image is stored under key so the next loadImage call finds it.
		if (response != null) {
			synchronized (memoryCache) {
				memoryCache.put(key, response);
			}
		}

		return response;
	}

	@Override
	public final void cancel2(String key) {
		// No action required
	}

	@Override
	public final void store(String key, BaseDataContainer response) {
		// No action required
	}

	@Override
	public final void remove(String key) {
		// Tells the listener, if one is set, that the data for key changed.
		if (listener != null) {
			listener.onDataChanged(key);
		}
	}
	
}
