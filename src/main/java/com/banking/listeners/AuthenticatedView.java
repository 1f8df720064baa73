/*
 * Response listener that is also told when the auth code changes.
 */
package com.banking.listeners;

public interface AuthenticatedView extends ResponseListener {
	public void onAuthCodeUpdated();
}
