package com.di.mobilesdk.model.event;

import com.di.mobilesdk.model.DrsResponse;

/**
 * A lookup that answered with at least one value.
 */
public final class SuccessEvent extends ResultEvent {

	public final DrsResponse response;

	public SuccessEvent(DrsResponse response) {
		super(EventType.SUCCESS_EVENT);
		this.response = response;
	}
}
