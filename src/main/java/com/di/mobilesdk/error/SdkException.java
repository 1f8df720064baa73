/*
 * Checked exception keeping its cause both as standard cause and field.
 */
package com.di.mobilesdk.error;

public class SdkException extends Exception {

	protected Throwable wrapped;
	
	public SdkException(Throwable wrapped) {
		super(wrapped);
		this.wrapped = wrapped;
	}
}
