/*
 * All elements are optional and the root is not strict, so each getter returns null for anything
 * the reply leaves out.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The payee the payment service created.
 */
@Root(name = "Payee", strict = false)
public final class PayeeResponseTag {

	@Element(name = "id", required = false)
	private IdTag id;

	@Element(name = "name", required = false)
	private String name;

	@Element(name = "nickname", required = false)
	private String nickName;

	@Element(name = "accountNumber", required = false)
	private String accountNumber;

	@Element(name = "amount", required = false)
	@Path("lastPaidAmount")
	private String lastPaidAmount;

	public IdTag getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getLastPaidAmount() {
		return lastPaidAmount;
	}
}
