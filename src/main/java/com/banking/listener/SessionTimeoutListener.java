package com.banking.listener;

/**
 * Told when the session has been idle past its limit.
 */
public interface SessionTimeoutListener {
	public void onTimeout();
}
