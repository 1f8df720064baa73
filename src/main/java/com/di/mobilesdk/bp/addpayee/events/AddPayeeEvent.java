package com.di.mobilesdk.bp.addpayee.events;

/**
 * Base of every result the add-payee and merchant-search calls publish on the event bus. Handlers
 * switch on the event type and then cast to the matching subclass.
 */
public abstract class AddPayeeEvent {

	public enum EventType {
		IDLE_EVENT, EMPTY_EVENT, NO_DATA_EVENT, MERCHANT_SEARCH_SERVER, ADD_PAYEE_SUCCESS_EVENT,
		ADD_PAYEE_ERROR_EVENT, PARSER_ERROR_EVENT, CROSSTALK_ERROR_EVENT, TIMEOUT_ERROR_EVENT
	}

	protected final EventType eventType;

	protected AddPayeeEvent(EventType eventType) {
		this.eventType = eventType;
	}

	public final EventType getEventType() {
		return eventType;
	}
}
