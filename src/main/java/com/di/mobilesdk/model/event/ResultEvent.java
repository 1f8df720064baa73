package com.di.mobilesdk.model.event;

/**
 * Published on the event bus with the outcome of a device rules lookup. A failed lookup is
 * published as a plain ResultEvent of type ERROR_EVENT.
 */
public class ResultEvent {

	public enum EventType {
		NO_DATA_EVENT, SUCCESS_EVENT, ERROR_EVENT
	}

	protected final EventType eventType;

	public ResultEvent(EventType eventType) {
		this.eventType = eventType;
	}

	public final EventType getEventType() {
		return eventType;
	}
}
