package com.banking.listeners;

/**
 * Told when the rating dialog is built and may be shown.
 */
public interface ActionButtonListener {
	public void onDialogReady();
}
