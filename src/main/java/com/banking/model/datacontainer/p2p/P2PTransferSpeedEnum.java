/*
 * Names the two transfer speeds, each with a display label. value returns the constant name, and
 * fromValue converts a name back through valueOf, so it accepts only NEXT_DAY or STANDARD.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Root;

@Root(name = "transferSpeedOption", strict = false)
public enum P2PTransferSpeedEnum
{
	NEXT_DAY("next business day"), STANDARD("3 business days");

	public final String transferSpeed;

	private P2PTransferSpeedEnum(String transferSpeed)
	{
		this.transferSpeed = transferSpeed;
	}

	public final String value()
	{
		return name();
	}

	public static P2PTransferSpeedEnum fromValue(String v)
	{
		return valueOf(v);
	}
}
