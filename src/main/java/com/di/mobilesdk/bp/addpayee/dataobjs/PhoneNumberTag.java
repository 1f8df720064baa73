/*
 * Phone element of a factor 6 payee. Simple writes type as the enum constant's name, so the only
 * value it can take is WORK.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "phoneNumber")
public final class PhoneNumberTag {

	@Element(name = "type")
	private PhoneNumberType type;

	@Element(name = "number")
	private String number;

	public PhoneNumberTag(PhoneNumberType type, String number) {
		this.type = type;
		this.number = number;
	}
}
