package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An id of the payment service: the domain it belongs to and its value there.
 */
@Root(name = "id", strict = false)
public class IdTag {

	@Element(name = "domainId", required = false)
	protected String domainId;

	@Element(name = "value", required = false)
	protected String value;

	public IdTag() {
	}

	public final String getDomainId() {
		return domainId;
	}

	public final String getValue() {
		return value;
	}
}
