package com.banking.listener;

import com.banking.listeners.MessageListener2;

/**
 * Status of an out-of-band poll; failures arrive through onResponse.
 */
public interface OobStatusListener extends MessageListener2 {
	public void onStatusChanged(String status);

	public void onRequestStarted(int requestType);
}
