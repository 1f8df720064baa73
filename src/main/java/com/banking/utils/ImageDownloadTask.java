/*
 * Loads a drawable for one URL off the UI thread for a NavigationMenu. It checks the owner's
 * bitmapCache first. On a miss, it downloads and decodes the image and stores the bitmap in that
 * cache. Any failure is printed and produces a null drawable.
 */
package com.banking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloadTask extends AsyncTask<Object, Object, Drawable> {

    /**
     * Its bitmapCache, keyed by URL string, is shared by every task the menu starts.
     */
    final NavigationMenu owner;
    String url;

    ImageDownloadTask(final NavigationMenu owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /**
     * The system calls this to perform work in the thread and delivers it the parameters given
     */
    @Override
    protected final Drawable doInBackground(Object... params) {
        // The execute parameters are ignored; the URL always comes from the constructor.
        return loadDrawable();
    }

    /*
     * Loads the drawable for the URL, using the cached bitmap when present
     */
    private Drawable loadDrawable() {
        Drawable drawable = null;
        try {
            // Parsed before the cache lookup, so a malformed URL throws and yields null even when
            // a bitmap is cached for it.
            URL drawableUrl = new URL(this.url);
            Bitmap bm = (Bitmap) owner.bitmapCache.get(this.url);
            if (bm != null) {
                AppUtils.checkLoggingEnabled();
                drawable = new BitmapDrawable(AppUtils.getContext().getResources(), bm);
            } else {
                // Runs only on a cache miss, so each URL is normally downloaded once.
                URLConnection connection = drawableUrl.openConnection();
                InputStream in = null;
                try {
                    in = connection.getInputStream();
                    bm = BitmapFactory.decodeStream(in);
                } finally {
                    // The nested finally makes the HTTP connection disconnect even if closing the
                    // stream throws.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } finally {
                        if (connection instanceof HttpURLConnection) {
                            ((HttpURLConnection) connection).disconnect();
                        }
                    }
                }
                // Stores the result under the URL so later tasks for the same URL skip the
                // network.
                owner.bitmapCache.put(this.url, bm);
                AppUtils.checkLoggingEnabled();
                drawable = new BitmapDrawable(AppUtils.getContext().getResources(), bm);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppUtils.checkLoggingEnabled();
        } catch (Exception e) {
            (new StringBuilder())
                .append("Exception - ")
                .append(e.toString());
            AppUtils.checkLoggingEnabled();
            e.printStackTrace();
        }
        // Null when any step above threw.
        return drawable;
    }
}
