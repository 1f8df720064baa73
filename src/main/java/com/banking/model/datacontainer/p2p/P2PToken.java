/*
 * Base for contact tokens read from XML, adding a contact id, a status and a default flag to the
 * common object. The token type is not mapped from XML and must be set through its setter. A token
 * is valid only once a status was read, and subclasses supply their contact text through
 * getContactInfo. Equality and hashing cover the superclass state plus all four fields.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public abstract class P2PToken extends P2PCommonObj
{
	@Element(name = "contactId", required = false)
	private String mContactId;
	@Element(name = "status", required = false)
	private P2PTokenStatusEnum mStatus;
	@Element(name = "default", required = false)
	private boolean mDefault;
	/**
	 * Not annotated, so deserialization leaves it null until setTokenType is called. toString
	 * calls value() on it.
	 */
	private P2PContactTokenTypeEnum mTokenType;

	public String getContactId()
	{
		return mContactId;
	}

	public P2PTokenStatusEnum getStatus()
	{
		return mStatus;
	}

	public void setStatus(P2PTokenStatusEnum status)
	{
		mStatus = status;
	}

	public boolean isDefault()
	{
		return mDefault;
	}

	public void setDefault(boolean aDefault)
	{
		mDefault = aDefault;
	}

	public P2PContactTokenTypeEnum getTokenType()
	{
		return mTokenType;
	}

	public void setTokenType(P2PContactTokenTypeEnum tokenType)
	{
		mTokenType = tokenType;
	}

	@Override
	public boolean hasValidData()
	{
		return mStatus != null;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (mDefault ? 1231 : 1237);
		result = prime * result + ((mContactId == null) ? 0 : mContactId.hashCode());
		result = prime * result + ((mStatus == null) ? 0 : mStatus.hashCode());
		result = prime * result + ((mTokenType == null) ? 0 : mTokenType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		// Comparing the exact class means tokens of different subclasses are never equal, even
		// when their fields are identical.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		P2PToken other = (P2PToken) obj;
		if (mDefault != other.mDefault)
		{
			return false;
		}
		if (mContactId == null)
		{
			if (other.mContactId != null)
			{
				return false;
			}
		}
		else if (!mContactId.equals(other.mContactId))
		{
			return false;
		}
		// Enum constants are singletons, so identity comparison is enough and also covers null on
		// either side.
		if (mStatus != other.mStatus)
		{
			return false;
		}
		if (mTokenType != other.mTokenType)
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "P2PToken [" + super.toString() + ", contactId=" + mContactId + ", status=" + mStatus + ", _default=" + mDefault + ", tokenType=" + mTokenType.value()
				+ "]";
	}

	public abstract String getContactInfo();
}
