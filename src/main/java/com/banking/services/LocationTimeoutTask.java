package com.banking.services;

import java.util.TimerTask;

/**
 * Fires on the timer's thread when no location arrived in time; the service's handler reports the
 * timeout on the main thread.
 */
final class LocationTimeoutTask extends TimerTask {
	final LocationService service;

	LocationTimeoutTask(LocationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.handler.sendEmptyMessage(0);
	}
}
