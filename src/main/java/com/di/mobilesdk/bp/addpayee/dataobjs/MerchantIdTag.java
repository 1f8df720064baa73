package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Root;

/**
 * The id of the merchant a new payee is linked to (factor 2 and 3 payees).
 */
@Root(name = "merchantId", strict = false)
public final class MerchantIdTag extends IdTag {

	public MerchantIdTag() {
	}

	public MerchantIdTag(String domainId, String value) {
		this.domainId = domainId;
		this.value = value;
	}
}
