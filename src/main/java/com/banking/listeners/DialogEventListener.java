package com.banking.listeners;

/**
 * The controller that the shared dialog buttons report to.
 */
public interface DialogEventListener {
	public void clearPendingDialog();

	public void onDialogResult(int dialogId);
}
