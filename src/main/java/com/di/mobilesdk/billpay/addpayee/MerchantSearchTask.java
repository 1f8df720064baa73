package com.di.mobilesdk.billpay.addpayee;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.di.mobilesdk.bp.addpayee.util.SpecialCharacters;
import com.di.mobilesdk.bp.addpayee.events.MerchantSearchResponseEvent;
import com.di.mobilesdk.bp.addpayee.dataobjs.Endpoint;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.RequestQueues;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class MerchantSearchTask extends AsyncTask<Boolean, Void, Boolean> {

	final MerchantSearch search;
	String query;
	private boolean fromCache;
	private boolean skip;

	/**
	 * 
	 * @param search
	 * @param query
	 */
	public MerchantSearchTask(MerchantSearch search, String query) {
		this.search = search;
		// The query is lowercased once here; cache keys and prefix checks rely on lowercase
		// queries.
		this.query = query.toLowerCase();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Example: with "sta" pending, a new query "star" sends no request, because the in-flight
		// response is trimmed to the new pendingQuery; "stb" starts a new lookup.
		skip = !TextUtils.isEmpty(search.pendingQuery) && this.query.startsWith(search.pendingQuery);
		// A skipped query leaves currentQuery to the lookup in flight, whose response is cached
		// under it.
		if (!skip) {
			search.currentQuery = this.query;
		}
		search.pendingQuery = this.query;
	}

	/**
	 * The main behavior of this method is to honour the pending query check made in onPreExecute to ensure
	 * a query extending it isn't executed as well.  Method returns false if no lookup
	 * was started for this query.
	 */
	@Override
	protected Boolean doInBackground(Boolean... ignore) {

		if (skip) {
			// Don't launch another query
			// fromCache stays false, so onPostExecute publishes nothing for this task.
			return false;
		}

		ArrayList<MerchantTag> filtered = null;
		filtered = search.cache.get(query);
		// If we didn't get it directly, attempt to retrieve the last known substring
		// that is a good approximation.
		if (filtered == null) {
			// The longest cached prefix is tried first: "starb" tries "star", "sta", "st", then
			// "s"; the empty prefix is never tried.
			for (int i = query.length() - 1; i > 0; --i) {
				String str = query.substring(0, i).toLowerCase();
				ArrayList<MerchantTag> list = search.cache.get(str);
				if (list != null) {
					filtered = new ArrayList<MerchantTag>(list);
					for (MerchantTag tag : list) {
						if (!tag.getName().toLowerCase().startsWith(query)) {
							filtered.remove(tag);
						}
					}
					break;
				}
			}
		}
		if (filtered == null) {
			// go to the internet and get the merchant search results
			// Set up the request info
			Endpoint merchantEndpoint = search.endpoint == null ? Endpoint.merchantEndpoint : search.endpoint;
			RequestConfig config = new RequestConfig(merchantEndpoint.url, HttpMethod.GET, merchantEndpoint.priority);
			{
				// Versions 0 to 3 select GET, POST, PUT and DELETE; any other value keeps GET.
				switch (merchantEndpoint.version) {
				case 0:
					config.setType(HttpMethod.GET);
					break;
				case 1:
					config.setType(HttpMethod.POST);
					break;
				case 2:
					config.setType(HttpMethod.PUT);
					break;
				case 3:
					config.setType(HttpMethod.DELETE);
				}
			}
			
			// escape the reserved characters before sending
			String str = query;
			List<String> reservedList = new ArrayList<String>(Arrays.asList(SpecialCharacters.RESERVED));
			for (String s : reservedList) {
				if (str.contains(s)) {
					str = str.replaceAll(s, TextUtils.htmlEncode(s));
				}
			}
			String payload = String.format("<MerchantQuery xmlns=\"http://www.vendor.example/payment/cdm/v1\">"
					+ "<filter><merchantName>%s</merchantName></filter></MerchantQuery>", str);
			
			RequestBuilder builder = new RequestBuilder(config, RequestQueues.getQueue(search.context));
			builder.defaultTag = "SERVER_CONTACT_FILTER";
			builder.contentType = "application/xml; charset=UTF-8";
			builder.headers = search.headers;
			builder.body = payload;
			builder.timeoutMs = 10000;
			builder.maxRetries = 0;
			builder.send(search.responseListener);
			fromCache = false;
		} else {
			// remove the filtered items
			if (search.excludedNames != null) {
				HashMap<String, MerchantTag> currentNames = new HashMap<String, MerchantTag>(filtered.size());
				for (MerchantTag tag : filtered) {
					currentNames.put(tag.getName(), tag);
				}
				for (String rem : search.excludedNames) {
					filtered.remove(currentNames.get(rem));
				}
			}
			// The cache hit is stored under currentQuery, so repeating this query hits directly.
			search.cache.put(search.currentQuery, filtered);
			fromCache = true;
		}
		// False is returned only in the skipped case above; true means a request was sent or the
		// cache answered.
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Network results are published by MerchantSearchListener; only cache hits are published
		// here, on the main thread.
		if (fromCache) {
			ArrayList<MerchantTag> list = search.cache.get(search.currentQuery);
			String key = search.pendingQuery;
			{
				// Trimming a copy leaves the cached entry untouched when maxResults truncates
				// below.
				ArrayList<MerchantTag> trim = new ArrayList<MerchantTag>(list);
				for (MerchantTag tag : list) {
					if (!tag.getName().toLowerCase().startsWith(key)) {
						trim.remove(tag);
					}
				}
				list = trim;
			}
			search.currentQuery = search.pendingQuery;
			if (search.maxResults > 0 && list.size() > search.maxResults) {
				list.subList(search.maxResults, list.size()).clear();
			}
			MerchantSearchResponseEvent event = new MerchantSearchResponseEvent();
			event.query = search.currentQuery;
			event.merchants = list;
			search.publishResult(event);
			// Clearing pendingQuery lets the next typed query start its own lookup.
			search.pendingQuery = "";
		}
	}
}
