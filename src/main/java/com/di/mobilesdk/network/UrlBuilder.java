/*
 * Appends each map entry to a URL as an encoded query parameter, in the map's key order. For
 * example, "a" with {q="x y"} becomes "a?q=x%20y".
 */
package com.di.mobilesdk.network;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

final class UrlBuilder {

    public static String buildUrl(String url, Map<String, String> params) {
        String result = null;
        try {
        	if(params != null) {
	            Uri.Builder builder = Uri.parse(url).buildUpon();
	            Set<String> keys = params.keySet();
	            for (String key : keys) {
	                builder.appendQueryParameter(key, params.get(key));
	            }
            	result = builder.build().toString();
        	}
        } catch (Exception e) {
        }
        // Returns null when params is null or when parsing or building throws.
        return result;
    }
}
