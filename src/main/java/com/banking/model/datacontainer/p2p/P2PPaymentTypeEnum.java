package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Root;

/**
 * Constant names equal the server's text, since Simple XML reads an enum by its name.
 */
@Root(name = "paymentType", strict = false)
public enum P2PPaymentTypeEnum
{
	RECEIVER, SENDER, RECEIVER_GIFT_CARD, SENDER_GIFT_CARD;

	public final String value()
	{
		return name();
	}

	/**
	 * Matches constant names only. An unknown name throws IllegalArgumentException.
	 */
	public static P2PPaymentTypeEnum fromValue(String v)
	{
		return valueOf(v);
	}
}
