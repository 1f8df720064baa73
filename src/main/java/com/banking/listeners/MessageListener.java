package com.banking.listeners;

public interface MessageListener extends MessageListener2 {
	public void refreshMessages();
}
