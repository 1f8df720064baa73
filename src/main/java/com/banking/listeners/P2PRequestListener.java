package com.banking.listeners;

public interface P2PRequestListener extends MessageListener2 {
	public void onRequestsCompleted(long requestId);
}
