package com.di.mobilesdk.bp.addpayee.events;

/**
 * Stands for "no result yet": produced before any submission and after a result was handled.
 */
public final class NoDataEvent extends AddPayeeEvent {

	public NoDataEvent() {
		super(EventType.NO_DATA_EVENT);
	}
}
