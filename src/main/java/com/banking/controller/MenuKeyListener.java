/*
 * Consumes menu and search key events, down and up alike, on every dialog the fragment shows,
 * while any other key goes on to the dialog's own handling.
 */
package com.banking.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
	final SessionFragment controller;

	MenuKeyListener(SessionFragment parent) {
		this.controller = parent;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_MENU
				|| event.getKeyCode() == KeyEvent.KEYCODE_SEARCH;
	}
}
