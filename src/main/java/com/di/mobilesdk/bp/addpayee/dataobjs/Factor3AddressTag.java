package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The billing zip code, which is all a factor 3 payee has of an address.
 */
@Root(name = "address")
public final class Factor3AddressTag {

	@Element(name = "postalCode")
	private String postalCode;

	public Factor3AddressTag(String postalCode) {
		this.postalCode = postalCode;
	}
}
