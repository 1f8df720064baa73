package com.di.mobilesdk.bp.addpayee.events;

/**
 * Replaces a search result once it has been handled, so it is not produced again.
 */
public final class EmptyEvent extends AddPayeeEvent {

	public EmptyEvent() {
		super(EventType.EMPTY_EVENT);
	}
}
