package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A bank account token of a contact.
 */
@Root(name = "P2PAccountToken", strict = false)
public class P2PAccountToken extends P2PToken
{
	@Element(name = "accountNumber", required = false)
	private String mAccountNumber;
	@Element(name = "routingNumber", required = false)
	private String mRoutingNumber;

	public P2PAccountToken()
	{
		// The token type is not in the XML, so each token class sets its own.
		setTokenType(P2PContactTokenTypeEnum.ACCOUNT_TOKEN);
	}

	public String getAccountNumber()
	{
		return mAccountNumber;
	}

	public void setAccountNumber(String accountNumber)
	{
		mAccountNumber = accountNumber;
	}

	public String getRoutingNumber()
	{
		return mRoutingNumber;
	}

	public void setRoutingNumber(String routingNumber)
	{
		mRoutingNumber = routingNumber;
	}

	@Override
	public String getContactInfo()
	{
		return mAccountNumber;
	}

	@Override
	public String toString()
	{
		return "P2PAccountToken [" + super.toString() + ", accountNumber=" + mAccountNumber + ", routingNumber=" + mRoutingNumber + "]";
	}
}
