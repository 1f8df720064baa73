package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.List;

/**
 * The merchants found for a query, already trimmed to the names that start with it.
 */
public final class MerchantSearchResponseEvent extends AddPayeeEvent {
	public String query;
	public List<MerchantTag> merchants;

	public MerchantSearchResponseEvent() {
		super(EventType.MERCHANT_SEARCH_SERVER);
	}
}
