package com.di.mobilesdk.billpay.addpayee;

import android.content.Context;

import com.squareup.otto.Bus;

public final class MerchantSearchHolder {

	public MerchantSearch merchantSearch;
	
	/**
	 * This holder can be used to keep an active merchant search object alive across activities.
	 * For safety, this might be better to use application context.
	 * 
	 * @param context
	 * @param bus event bus that receives the search results
	 */
	public MerchantSearchHolder(Context context, Bus bus) {
		// One MerchantSearch lives here, so its query cache and pending query last as long as this
		// holder.
		merchantSearch = new MerchantSearch(context, bus);
	}
}
