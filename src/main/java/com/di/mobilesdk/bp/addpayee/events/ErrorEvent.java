/*
 * Base for error events: records which message type failed and the exception, with the event type
 * supplied by the caller, such as the crosstalk, parser and timeout subclasses.
 */
package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;

public class ErrorEvent extends AddPayeeEvent {
	protected PayeeMessageType messageType;
	protected Exception exception;

	public ErrorEvent(EventType eventType, PayeeMessageType messageType, Exception e) {
		super(eventType);
		this.messageType = messageType;
		this.exception = e;
	}

	public final PayeeMessageType getMessageType() {
		return messageType;
	}

	public final Exception getException() {
		return exception;
	}
}
