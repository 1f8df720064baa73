/*
 * Response listener that can also be asked to refresh its messages.
 */
package com.banking.listeners;

public interface MessageListener extends ResponseListener {
	public void refreshMessages();
}
