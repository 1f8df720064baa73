/*
 * Final SdkException subtype that only passes its wrapped cause upward.
 */
package com.di.mobilesdk.error;

public final class ResponseException extends SdkException {

	public ResponseException(Throwable wrapped) {
		super(wrapped);
	}
}
