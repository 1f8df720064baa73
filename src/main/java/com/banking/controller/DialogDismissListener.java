/*
 * Handles the app update dialog's OK button; a click only removes the shown dialog through the
 * fragment and opens nothing else.
 */
package com.banking.controller;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final SessionFragment controller;

	DialogDismissListener(SessionFragment parent) {
		this.controller = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		controller.clearPendingDialog();
	}
}
