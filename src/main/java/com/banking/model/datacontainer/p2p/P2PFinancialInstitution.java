/*
 * No setters, so every value comes from Simple XML. The address and the two amounts are parsed by
 * P2PAddress and P2PMoney, and the three int limits are 0 when their elements are absent.
 * hasValidData replaces the P2PCommonObj check, so a caller that validates through the base type
 * gets the name test.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The financial institution read from a "P2PFinancialInstitution" element.
 */
@Root(name = "P2PFinancialInstitution", strict = false)
public class P2PFinancialInstitution extends P2PCommonObj
{
	@Element(name = "name", required = false)
	private String mName;
	@Element(name = "url", required = false)
	private String mUrl;
	@Element(name = "phoneNumber", required = false)
	private String mPhoneNumber;
	/**
	 * Nested P2PAddress; null when the element is absent.
	 */
	@Element(name = "address", required = false)
	private P2PAddress mAddress;
	/**
	 * Amount and currency as P2PMoney; null when not sent.
	 */
	@Element(name = "sharedSecretThresholdAmount", required = false)
	private P2PMoney mSharedSecretThresholdAmount;
	@Element(name = "minTransferAmount", required = false)
	private P2PMoney mMinTransferAmount;
	/**
	 * Primitive int, so an absent element leaves 0, the same value as a sent 0.
	 */
	@Element(name = "maxNoOfContacts", required = false)
	private int mMaxNoOfContacts;
	@Element(name = "activePhoneContactLimit", required = false)
	private int mActivePhoneContactLimit;
	@Element(name = "activeEmailLimit", required = false)
	private int mActiveEmailLimit;

	public String getName()
	{
		return mName;
	}

	public String getUrl()
	{
		return mUrl;
	}

	public String getPhoneNumber()
	{
		return mPhoneNumber;
	}

	public P2PAddress getAddress()
	{
		return mAddress;
	}

	public P2PMoney getSharedSecretThresholdAmount()
	{
		return mSharedSecretThresholdAmount;
	}

	public P2PMoney getMinTransferAmount()
	{
		return mMinTransferAmount;
	}

	public int getMaxNoOfContacts()
	{
		return mMaxNoOfContacts;
	}

	public int getActivePhoneContactLimit()
	{
		return mActivePhoneContactLimit;
	}

	public int getActiveEmailLimit()
	{
		return mActiveEmailLimit;
	}

	/**
	 * Valid when the institution was sent with its name.
	 */
	@Override
	public boolean hasValidData()
	{
		// Only the name is checked: an empty name still passes, and every other field may still be
		// null or 0.
		return mName != null;
	}

	@Override
	public String toString()
	{
		// The address and amounts print through their own toString, so their fields appear inline.
		return "P2PFinancialInstitution [" + super.toString() + ", name=" + mName + ", url=" + mUrl + ", phoneNumber=" + mPhoneNumber
				+ ", address=" + mAddress + ", sharedSecretThresholdAmount=" + mSharedSecretThresholdAmount + ", minTransferAmount="
				+ mMinTransferAmount + ", maxNoOfContacts=" + mMaxNoOfContacts + ", activePhoneContactLimit=" + mActivePhoneContactLimit
				+ ", activeEmailLimit=" + mActiveEmailLimit + "]";
	}
}
