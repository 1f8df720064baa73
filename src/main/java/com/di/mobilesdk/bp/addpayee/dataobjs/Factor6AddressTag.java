/*
 * Every field is a required element, so all five values must be non-null before the body is
 * written. State and country are plain strings, passed through as given.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The full payment address of a payee typed by name.
 */
@Root(name = "address")
public final class Factor6AddressTag {

	@Element(name = "address1")
	private String address1;

	@Element(name = "city")
	private String city;

	@Element(name = "state")
	private String state;

	@Element(name = "country")
	private String country;

	@Element(name = "postalCode")
	private String postalCode;

	public Factor6AddressTag(String address1, String city, String state, String country, String postalCode) {
		this.address1 = address1;
		this.city = city;
		this.state = state;
		this.country = country;
		this.postalCode = postalCode;
	}
}
