/*
 * Simple XML reads an address element into six strings, and the setters let code fill one in to
 * send. A missing element leaves its field null.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Postal address of a contact, user or institution. Every element is optional.
 */
@Root(name = "address", strict = false)
public class P2PAddress
{
	/**
	 * Up to three street lines, address1 first.
	 */
	@Element(name = "address1", required = false)
	private String mAddress1;
	@Element(name = "address2", required = false)
	private String mAddress2;
	@Element(name = "address3", required = false)
	private String mAddress3;
	@Element(name = "city", required = false)
	private String mCity;
	@Element(name = "state", required = false)
	private String mState;
	/**
	 * Kept as text, so a postal code with leading zeros keeps them.
	 */
	@Element(name = "postalCode", required = false)
	private String mPostalCode;

	public String getAddress1()
	{
		return mAddress1;
	}

	public void setAddress1(String address1)
	{
		mAddress1 = address1;
	}

	public String getAddress2()
	{
		return mAddress2;
	}

	public void setAddress2(String address2)
	{
		mAddress2 = address2;
	}

	public String getAddress3()
	{
		return mAddress3;
	}

	public void setAddress3(String address3)
	{
		mAddress3 = address3;
	}

	public String getCity()
	{
		return mCity;
	}

	public void setCity(String city)
	{
		mCity = city;
	}

	public String getState()
	{
		return mState;
	}

	public void setState(String state)
	{
		mState = state;
	}

	public String getPostalCode()
	{
		return mPostalCode;
	}

	public void setPostalCode(String postalCode)
	{
		mPostalCode = postalCode;
	}

	/**
	 * Absent fields print as null, for example a city-only address gives address1=null,
	 * address2=null, address3=null, city=Denver, state=null, postalCode=null.
	 */
	@Override
	public String toString()
	{
		return "P2PAddress [address1=" + mAddress1 + ", address2=" + mAddress2 + ", address3=" + mAddress3 + ", city=" + mCity
				+ ", state=" + mState + ", postalCode=" + mPostalCode + "]";
	}
}
