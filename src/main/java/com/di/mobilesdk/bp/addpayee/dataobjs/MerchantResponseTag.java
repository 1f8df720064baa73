/*
 * Reads only the Payee element of the reply. It stays null when absent, and other elements are
 * ignored.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The reply of an add-payee request.
 */
@Root(name = "Success", strict = false)
public final class MerchantResponseTag {

	@Element(name = "Payee", required = false)
	public PayeeResponseTag response;
}
