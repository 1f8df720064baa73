/*
 * Handles the OS update dialog's OK button: any click makes the fragment remove the shown dialog
 * and reset its id to -1.
 */
package com.banking.controller;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final SessionFragment controller;

	DialogCancelListener(SessionFragment controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		controller.clearPendingDialog();
	}
}
