/*
 * Lists the payment states, each with a display description. value returns the constant name, and
 * fromValue maps a name back through valueOf, which throws for any text that is not an exact
 * constant name, such as a description.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Root;

@Root(name = "status", strict = false)
public enum P2PPaymentStatusEnum
{
	ON_HOLD("resolve now"), PENDING("pending"), IN_PROGRESS("in progress"), CANCELLED("canceled"), FAILED("failed"), STOPPED("stopped"), EXPIRED("expired"), COMPLETED("completed");

	public final String description;

	private P2PPaymentStatusEnum(String desc)
	{
		description = desc;
	}

	public final String value()
	{
		return name();
	}

	public static P2PPaymentStatusEnum fromValue(String v)
	{
		return valueOf(v);
	}

}
