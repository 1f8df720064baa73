package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Root;

/**
 * Constant names equal the server's text, since Simple XML reads an enum by its name.
 */
@Root(name = "entityName", strict = false)
public enum P2PEntityEnum
{
	ACCOUNT, CONTACT;

	public final String value()
	{
		return name();
	}

	/**
	 * Matches constant names only. An unknown name throws IllegalArgumentException.
	 */
	public static P2PEntityEnum fromValue(String v)
	{
		return valueOf(v);
	}
}
