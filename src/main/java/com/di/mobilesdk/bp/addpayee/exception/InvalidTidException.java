package com.di.mobilesdk.bp.addpayee.exception;

/**
 * A response whose transaction id header does not match the one sent with the request.
 */
public final class InvalidTidException extends Exception {

	public InvalidTidException() {
		super("Response transaction id does not match the request");
	}
}
