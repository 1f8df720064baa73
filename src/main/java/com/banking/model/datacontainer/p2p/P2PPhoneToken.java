package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A phone number token of a contact.
 */
@Root(name = "P2PPhoneToken", strict = false)
public class P2PPhoneToken extends P2PToken
{
	@Element(name = "phoneNumber", required = false)
	private String mPhoneNumber;
	@Element(name = "type", required = false)
	private P2PPhoneTypeEnum mType;

	public P2PPhoneToken()
	{
		// The token type is not in the XML, so each token class sets its own.
		setTokenType(P2PContactTokenTypeEnum.PHONE_TOKEN);
	}

	public String getPhoneNumber()
	{
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		mPhoneNumber = phoneNumber;
	}

	public P2PPhoneTypeEnum getType()
	{
		return mType;
	}

	public void setType(P2PPhoneTypeEnum type)
	{
		mType = type;
	}

	@Override
	public String getContactInfo()
	{
		return mPhoneNumber;
	}

	@Override
	public String toString()
	{
		return "P2PPhoneToken [" + super.toString() + ", phoneNumber=" + mPhoneNumber + ", type=" + mType + "]";
	}
}
