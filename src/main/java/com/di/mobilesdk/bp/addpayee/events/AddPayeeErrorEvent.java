package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;

/**
 * The payment service refused the payee; error holds its code and message.
 */
public final class AddPayeeErrorEvent extends AddPayeeEvent {
	public final ErrorTag error;

	public AddPayeeErrorEvent(ErrorTag error) {
		super(EventType.ADD_PAYEE_ERROR_EVENT);
		this.error = error;
	}
}
