package com.banking.listeners;

public interface AuthenticatedView extends MessageListener2 {
	public void onAuthCodeUpdated();
}
