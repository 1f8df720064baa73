package com.banking.tab.listeners;

/**
 * Host of the transfer screen: the cancel action view follows the state of the transfer form.
 */
public interface TransferStateListener {
	public void setCancelEnabled(boolean enabled);

	public void setCancelVisible(boolean visible);
}
