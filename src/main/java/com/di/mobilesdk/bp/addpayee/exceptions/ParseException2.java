/*
 * A checked wrapper for another exception; getCause returns it from this class's own field.
 */
package com.di.mobilesdk.bp.addpayee.exceptions;

public final class ParseException2 extends Exception {
	private Exception cause;

	@Override
	public final Throwable getCause() {
		return cause;
	}

	public ParseException2(Exception cause) {
		this.cause = cause;
	}

}
