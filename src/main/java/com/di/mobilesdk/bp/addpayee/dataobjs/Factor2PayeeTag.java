/*
 * Add-payee body with a required merchantId element besides the inherited name, nickname and
 * account number.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Payee")
public final class Factor2PayeeTag extends PayeeTag {

	@Element(name = "merchantId")
	private MerchantIdTag merchantId;

	public Factor2PayeeTag(String name, String nickName, String accountNumber, MerchantIdTag merchantId) {
		super(name, nickName, accountNumber);
		this.merchantId = merchantId;
	}
}
