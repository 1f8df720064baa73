/*
 * Adds a verified flag to the common object. The flag is primitive, so an absent element reads as
 * false, and validation always passes.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class P2PVerifiableObj extends P2PCommonObj
{
	@Element(name = "verified", required = false)
	private boolean mIsVerified;

	public boolean isVerified()
	{
		return mIsVerified;
	}

	@Override
	public boolean hasValidData()
	{
		return true;
	}

	@Override
	public String toString()
	{
		return "P2PVerifiableObj [" + super.toString() + ", verified=" + mIsVerified + "]";
	}

}
