/*
 * Both elements are optional and the root is not strict, so unknown elements are skipped and a
 * missing code or message reads as an empty string.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The error document the payment service sends with status 500.
 */
@Root(name = "Error", strict = false)
public final class ErrorTag {

	@Element(name = "ErrorCode", required = false)
	private String errorCode = "";

	@Element(name = "ErrorMessage", required = false)
	private String errorMessage = "";

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
