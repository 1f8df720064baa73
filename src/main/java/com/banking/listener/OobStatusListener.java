package com.banking.listener;

import com.banking.listeners.ResponseListener;

/**
 * Status of an out-of-band poll; failures arrive through onResponse.
 */
public interface OobStatusListener extends ResponseListener {
	public void onStatusChanged(String status);

	public void onRequestStarted(int requestType);
}
