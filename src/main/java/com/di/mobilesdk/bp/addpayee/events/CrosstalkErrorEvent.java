/*
 * An error event fixed to CROSSTALK_ERROR_EVENT that keeps the message type and exception it was
 * given.
 */
package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;

public final class CrosstalkErrorEvent extends ErrorEvent {

	public CrosstalkErrorEvent(PayeeMessageType messageType, Exception e) {
		super(EventType.CROSSTALK_ERROR_EVENT, messageType, e);
	}

}
