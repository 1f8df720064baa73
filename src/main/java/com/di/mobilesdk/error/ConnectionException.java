/*
 * Final SdkException subtype that only passes its wrapped cause upward.
 */
package com.di.mobilesdk.error;

public final class ConnectionException extends SdkException {

	public ConnectionException(Throwable wrapped) {
		super(wrapped);
	}
}
