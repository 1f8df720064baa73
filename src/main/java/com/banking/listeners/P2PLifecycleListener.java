package com.banking.listeners;

public interface P2PLifecycleListener {
	/**
	 * Returns true when the dismiss was handled.
	 */
	public boolean handleKeyboardDismiss();
}
