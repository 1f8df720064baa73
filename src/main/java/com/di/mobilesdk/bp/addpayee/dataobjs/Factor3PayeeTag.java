/*
 * Add-payee body with an address element, which holds only the zip code, and a merchantId element.
 * Both are required, so a null for either makes serialization fail.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Payee")
public final class Factor3PayeeTag extends PayeeTag {

	@Element(name = "address")
	private Factor3AddressTag address;

	@Element(name = "merchantId")
	private MerchantIdTag merchantId;

	public Factor3PayeeTag(String name, String nickName, String accountNumber, Factor3AddressTag address,
			MerchantIdTag merchantId) {
		super(name, nickName, accountNumber);
		this.address = address;
		this.merchantId = merchantId;
	}
}
