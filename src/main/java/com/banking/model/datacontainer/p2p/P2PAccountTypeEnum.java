package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Root;

/**
 * Constant names equal the server's text, since Simple XML reads an enum by its name.
 */
@Root(name = "accountType", strict = false)
public enum P2PAccountTypeEnum
{
	CHECKING, SAVINGS;

	public final String value()
	{
		return name();
	}

	/**
	 * Matches constant names only. An unknown name throws IllegalArgumentException.
	 */
	public static P2PAccountTypeEnum fromValue(String v)
	{
		return valueOf(v);
	}
}
