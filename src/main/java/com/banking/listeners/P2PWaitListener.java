/*
 * Single no-argument callback fired when a P2P wait finishes.
 */
package com.banking.listeners;

public interface P2PWaitListener {
	public void onWaitComplete();
}
