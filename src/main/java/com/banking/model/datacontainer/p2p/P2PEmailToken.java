package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An e-mail address token of a contact.
 */
@Root(name = "P2PEmailToken", strict = false)
public class P2PEmailToken extends P2PToken
{
	@Element(name = "email", required = false)
	private String mEmail;
	@Element(name = "type", required = false)
	private P2PEmailTypeEnum mType;

	public P2PEmailToken()
	{
		// The token type is not in the XML, so each token class sets its own.
		setTokenType(P2PContactTokenTypeEnum.EMAIL_TOKEN);
	}

	public String getEmail()
	{
		return mEmail;
	}

	public void setEmail(String email)
	{
		mEmail = email;
	}

	public P2PEmailTypeEnum getType()
	{
		return mType;
	}

	public void setType(P2PEmailTypeEnum type)
	{
		mType = type;
	}

	@Override
	public String getContactInfo()
	{
		return mEmail;
	}

	@Override
	public String toString()
	{
		return "P2PEmailToken [" + super.toString() + ", email=" + mEmail + ", type=" + mType + "]";
	}
}
