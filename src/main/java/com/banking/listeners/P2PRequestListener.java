/*
 * Response listener also notified with a long request id on completion.
 */
package com.banking.listeners;

public interface P2PRequestListener extends ResponseListener {
	public void onRequestsCompleted(long requestId);
}
