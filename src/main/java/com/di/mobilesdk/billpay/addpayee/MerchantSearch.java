package com.di.mobilesdk.billpay.addpayee;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.squareup.otto.Bus;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.event.IdleEvent;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.parser.Parser;
import com.di.mobilesdk.bp.addpayee.dataobjs.Endpoint;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.ResponseTag;
import com.di.mobilesdk.bp.addpayee.xml.ResponseParser;
import com.di.mobilesdk.network.ResponseCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * MerchantSearch performs background merchant search queries and caches the
 * results for faster autocompletes.  Queries are run by MerchantSearchTask and
 * the results are published to the event bus.
 * 
 * Merchant search responses may be GZip encoded.
 */
public final class MerchantSearch {


	/**
	 * Zero or less means no limit; a positive value caps the length of the published list.
	 */
	public int maxResults = 0;

	final Context context;
	protected String currentQuery;
	String pendingQuery;
	/**
	 * Keys are lowercased queries; values are the merchant lists stored for them.
	 */
	LruCache<String, ArrayList<MerchantTag>> cache;
	ArrayList<String> excludedNames;

	/** these need to be set to be included with search requests */
	public Map<String, String> headers;
	/** you may override the (static) default endpoint if you want to change it explicitly */
	public Endpoint endpoint;
	// The latest result
	public static AddPayeeEvent lastResult = null;
	private final Bus listener;

	/**
	 * Creates a merchant search object that publishes its results on the given event bus.
	 * 
	 * @param context
	 * @param listener event bus that receives the search results
	 */
	public MerchantSearch(Context context, Bus listener) {
		this.context = context;
		this.listener = listener;
		// cache storing 5 recent queries
		cache = new LruCache<String, ArrayList<MerchantTag>>(5);
		endpoint = null;
		// lastResult is static; each new MerchantSearch resets it to idle for all instances.
		lastResult = new IdleEvent();
	}
	
	final ResponseCallback<String> responseListener = new MerchantSearchListener(this);

	/**
	 * Shortcut method used to publish an event on the listener.  Also sets the "last result" for
	 * subsequent lookups. 
	 * 
	 * @param event
	 */
	final void publishResult(AddPayeeEvent event) {
		// Set before notifying, so a handler reading lastResult sees this event.
		lastResult = event;
		this.listener.post(event);
	}

	final ArrayList<MerchantTag> loadMerchants(String body) {
		Parser parser = new ResponseParser(context);
		ArrayList<MerchantTag> merchants;

		// Any parse failure yields an empty list, which callers cache and publish as a normal
		// result.
		try {
			merchants = (ArrayList<MerchantTag>) ((ResponseTag) parser.parse(body)).merchants;

		} catch (ParseException2 e) {
			merchants = new ArrayList<MerchantTag>();
		}
		
		return merchants;
	}
}
