/*
 * An ADD_PAYEE_SUCCESS_EVENT that carries the parsed payee response in a public field for
 * listeners to read.
 */
package com.di.mobilesdk.bp.addpayee.events;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;

public final class AddPayeeSuccessEvent extends AddPayeeEvent {
	public PayeeResponseTag response;

	public AddPayeeSuccessEvent(PayeeResponseTag response) {
		super(EventType.ADD_PAYEE_SUCCESS_EVENT);
		this.response = response;
	}
}
