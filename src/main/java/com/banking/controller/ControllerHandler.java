package com.banking.controller;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the loading dialog of the parent controller.
 */
final class ControllerHandler extends Handler {
	/** the parent controller */
	final SessionFragment controller;

	/**
	 * Default Constructor.
	 */
	ControllerHandler(SessionFragment parent) {
		this.controller = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message, whatever its what value, shows the loading dialog on this handler's
		// looper.
		controller.showLoadingDialog();
	}
}
