package com.banking.tab.callbacks;

/**
 * The transfer host on tablets: the cancel action follows the state of the transfer screen.
 */
public interface TransferStateListener {
	public void setCancelEnabled(boolean enabled);

	public void setCancelVisible(boolean visible);
}
