/*
 * An error event fixed to PARSER_ERROR_EVENT that keeps the message type and exception it was
 * given.
 */
package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;

public final class ParserErrorEvent extends ErrorEvent {

	public ParserErrorEvent(PayeeMessageType messageType, Exception e) {
		super(EventType.PARSER_ERROR_EVENT, messageType, e);
	}

}
