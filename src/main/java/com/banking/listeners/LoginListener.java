package com.banking.listeners;

import android.os.Message;

/**
 * Progress of the steps after login.
 */
public interface LoginListener extends ResponseListener {
	public void onLoginSucceeded();

	public void onCustomerLoaded();

	public void onLoginComplete();

	public void onLoginError(Message msg);
}
