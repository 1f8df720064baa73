package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Root;

/**
 * Constant names equal the server's text, since Simple XML reads an enum by its name.
 */
@Root(name = "mitigationOptions", strict = false)
public enum P2PMitigationOptionsEnum
{
	MOBILE, WEB;

	public final String value()
	{
		return name();
	}

	/**
	 * Matches constant names only. An unknown name throws IllegalArgumentException.
	 */
	public static P2PMitigationOptionsEnum fromValue(String v)
	{
		return valueOf(v);
	}
}
