package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body of an add-payee request. The factor subclasses add what the payment service needs to
 * find the biller: a merchant id (2), also a billing zip code (3), or a full address (6).
 */
@Root(name = "Payee")
@Namespace(reference = "http://www.vendor.example/payment/cdm/v1")
public abstract class PayeeTag {

	@Element(name = "name")
	protected String name;

	@Element(name = "nickname", required = false)
	protected String nickName;

	@Element(name = "accountNumber", required = false)
	protected String accountNumber;

	protected PayeeTag(String name, String nickName, String accountNumber) {
		this.name = name;
		this.nickName = nickName;
		this.accountNumber = accountNumber;
	}
}
