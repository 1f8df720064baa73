package com.banking.listeners;

import android.os.Message;

/**
 * Receives the result message of a request; AppState keeps one per request id.
 */
public interface ResponseListener {
	public void onResponse(Message msg);
}
