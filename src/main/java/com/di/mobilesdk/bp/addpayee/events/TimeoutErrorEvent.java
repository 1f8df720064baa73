/*
 * An error event fixed to TIMEOUT_ERROR_EVENT that keeps the message type and exception it was
 * given.
 */
package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;

public final class TimeoutErrorEvent extends ErrorEvent {

	public TimeoutErrorEvent(PayeeMessageType messageType, Exception e) {
		super(EventType.TIMEOUT_ERROR_EVENT, messageType, e);
	}

}
