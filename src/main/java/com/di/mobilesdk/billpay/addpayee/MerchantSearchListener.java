/*
 * Handles merchant search replies, working together with MerchantSearchTask through the shared
 * cache and the currentQuery and pendingQuery fields. A verified body is parsed, excluded names
 * are removed, and the list is cached under the query that was sent. The list is then narrowed to
 * the latest typed prefix, cut to maxResults and published. Every path ends by clearing
 * pendingQuery, so the next task is not skipped.
 */
package com.di.mobilesdk.billpay.addpayee;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.events.CrosstalkErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.MerchantSearchResponseEvent;
import com.di.mobilesdk.bp.addpayee.events.ParserErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.TimeoutErrorEvent;
import com.di.mobilesdk.bp.addpayee.exception.InvalidTidException;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;
import com.di.mobilesdk.network.ResponseCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

/**
 * Handles the responses of merchant search requests.
 */
final class MerchantSearchListener implements ResponseCallback {

	final MerchantSearch search;

	MerchantSearchListener(MerchantSearch search) {
		this.search = search;
	}

	@Override
	public Object parse(NetworkResponse response) {
		return readBody(response);
	}

	/**
	 * Caches the merchants of a search response and publishes the ones
	 * matching the pending query.
	 */
	@Override
	public void onSuccess(Object responseString) {

		String data = (String) responseString;
		// An empty body publishes no event at all; only the pending query is reset.
		if (TextUtils.isEmpty(data)) {
			search.pendingQuery = "";
			return;
		}

		// A parse failure yields an empty list, so a malformed body publishes an empty result.
		ArrayList<MerchantTag> list = search.loadMerchants(data);
		// remove the filtered items
		if (search.excludedNames != null) {
			// Only the last tag seen for each name is indexed, so with duplicate names only that
			// one is removed.
			HashMap<String, MerchantTag> currentNames = new HashMap<String, MerchantTag>(list.size());
			for (MerchantTag tag : list) {
				currentNames.put(tag.getName(), tag);
			}
			for (String rem : search.excludedNames) {
				list.remove(currentNames.get(rem));
			}
		}
		// The key is the query actually sent; pendingQuery may be longer when later keystrokes
		// were skipped while this lookup ran.
		search.cache.put(search.currentQuery, list);
		// keep only the results matching the pending query
		list = search.cache.get(search.currentQuery);
		String key = search.pendingQuery;
		{
			// Example: the cache for "ba" holds "Bank X" and "Bay Co", and pendingQuery is "ban",
			// so only "Bank X" is published. Names are lowercased because queries are.
			ArrayList<MerchantTag> trim = new ArrayList<MerchantTag>(list);
			for (MerchantTag tag : list) {
				if (!tag.getName().toLowerCase().startsWith(key)) {
					trim.remove(tag);
				}
			}
			list = trim;
		}
		search.currentQuery = search.pendingQuery;
		// A maxResults of zero or less means no limit. With 12 matches and a limit of 10, the last
		// two are dropped from the trimmed copy, not from the cache.
		if (search.maxResults > 0 && list.size() > search.maxResults) {
			list.subList(search.maxResults, list.size()).clear();
		}
		MerchantSearchResponseEvent event = new MerchantSearchResponseEvent();
		event.query = search.currentQuery;
		event.merchants = list;
		search.publishResult(event);
		search.pendingQuery = "";
	}

	/**
	 * Handles the different types of error.
	 * <p>
	 * Invoke this method for error volley types
	 */
	@Override
	public void onError(VolleyError error) {
		// The body of a 500 response is not parsed here; it is reported directly as a parser
		// error.
		if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
			ParserErrorEvent pe = new ParserErrorEvent(PayeeMessageType.MERCHANT_SEARCH_RESPONSE, error);
			search.publishResult(pe);
		} else if (error.getCause() instanceof InvalidTidException) {
			// server contact error
			AddPayeeEvent noTalk = new CrosstalkErrorEvent(PayeeMessageType.MERCHANT_SEARCH_RESPONSE, error);
			search.publishResult(noTalk);
		} else {
			AddPayeeEvent timeout = new TimeoutErrorEvent(PayeeMessageType.MERCHANT_SEARCH_RESPONSE, error);
			search.publishResult(timeout);
		}
		// Clearing lets a query typed after this failure start its own lookup.
		search.pendingQuery = "";
	}

	private String readBody(NetworkResponse response) {

		String data = "";
		InputStreamReader streamReaderIn = null;
		BufferedReader bufferedReaderIn = null;
		GZIPInputStream gzIpStream = null;
		try {
			String tid = response.headers.get("intuit_tid");
			// Matched against the search's own headers, which must be set before a query is sent.
			if (search.headers.get("intuit_tid").equals(tid)) {

				boolean usingZip = false;
				String enc = response.headers.get("Content-Encoding");
				usingZip = (enc != null && enc.toLowerCase().contains("gzip"));
				if (usingZip) {
					gzIpStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
					streamReaderIn = new InputStreamReader(gzIpStream);
				} else {
					streamReaderIn = new InputStreamReader(new ByteArrayInputStream(response.data));
				}
				bufferedReaderIn = new BufferedReader(streamReaderIn);
				String line = "";
				data = "";

				while ((line = bufferedReaderIn.readLine()) != null) {
					data += line;
				}
				streamReaderIn.close();
				bufferedReaderIn.close();
				if (usingZip) {
					gzIpStream.close();
				}
			} else {
				throw new InvalidTidException();
			}
		} catch (IOException | InvalidTidException e) {
			data = "";
		}
		return data;
	}
}
