package com.banking.services;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the delayed re-check of stale bill pay data: when the wait is over, the current batch
 * (the data change request) is sent again.
 */
final class BillPayHandler extends Handler {
	final BillPayService service;

	BillPayHandler(BillPayService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		// what is the request type that found the data stale (1042).
		if (message.what == 1042) {
			service.requestNextBatch();
		}
	}
}
