package com.di.mobilesdk.bp.addpayee.event;

import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;

/**
 * The latest result of a search or manager that has not sent anything yet.
 */
public final class IdleEvent extends AddPayeeEvent {

	public IdleEvent() {
		super(EventType.IDLE_EVENT);
	}
}
