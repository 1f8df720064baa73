package com.banking.listeners;

import android.os.Message;

/**
 * Hears the unsecured configuration result, on success and failure alike.
 */
public interface PasswordResetListener extends MessageListener2 {
	public void onConfigResult(Message msg);
}
