package com.di.mobilesdk.model.event;

/**
 * A lookup whose answer could not be read or held no values.
 */
public final class NoDataEvent extends ResultEvent {

	public NoDataEvent() {
		super(EventType.NO_DATA_EVENT);
	}
}
