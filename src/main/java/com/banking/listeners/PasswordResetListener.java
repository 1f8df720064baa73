package com.banking.listeners;

import android.os.Message;

/**
 * Hears the unsecured configuration result, on success and failure alike.
 */
public interface PasswordResetListener extends ResponseListener {
	public void onConfigResult(Message msg);
}
