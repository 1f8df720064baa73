/*
 * Add-payee body with a required address and an optional phone number, and no merchant id.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Payee")
public final class Factor6PayeeTag extends PayeeTag {

	/**
	 * Required, so a null address makes serialization fail. It carries all five address fields.
	 */
	@Element(name = "address")
	private Factor6AddressTag address;

	/** Left out of the body when no phone was given. */
	@Element(name = "phoneNumber", required = false)
	private PhoneNumberTag phoneNumber;

	public Factor6PayeeTag(String name, String nickName, String accountNumber, Factor6AddressTag address) {
		this(name, nickName, accountNumber, address, null);
	}

	public Factor6PayeeTag(String name, String nickName, String accountNumber, Factor6AddressTag address,
			PhoneNumberTag phoneNumber) {
		super(name, nickName, accountNumber);
		this.address = address;
		this.phoneNumber = phoneNumber;
	}
}
