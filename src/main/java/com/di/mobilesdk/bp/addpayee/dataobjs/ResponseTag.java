package com.di.mobilesdk.bp.addpayee.dataobjs;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The reply of a merchant search. The list is an ArrayList even when the reply holds no merchants.
 */
@Root(name = "Success", strict = false)
public final class ResponseTag {

	@ElementList(name = "Merchants", entry = "Merchant", required = false)
	public List<MerchantTag> merchants = new ArrayList<MerchantTag>();
}
