/*
 * Receives the result of the manager's OAuth token request. On success it stores the token on the
 * manager and in preferences together with the current username, sets app mode 0 and reports
 * status 0. On error it sets mode -1 and reports status 1.
 */
package com.banking.utils;

import com.banking.apigeeconnectionmodule.api.AuthCallback;
import com.banking.session2.AppState;

/**
 * Handles the results of an attempt to fetch an OAuth token.
 * 
 */

final class QuickBalanceAuthCallback implements AuthCallback {

	final QuickBalanceManager owner;

	QuickBalanceAuthCallback(final QuickBalanceManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onTokenReceived(String token) {

		owner.oauthToken = token;
		PreferenceStore.putString("qb_oauth_token",
				owner.oauthToken);
		PreferenceStore.putString("user_guid",
				AppState.getInstance().username);
		AppState.getInstance().setMode(0);

		// The listener is optional; the state changes above still happen when it is null.
		if (owner.listener != null) {
			owner.listener
					.onAuthStateChanged(0);
		}
	}

	@Override
	public final void onError() {

		AppState.getInstance().setMode(-1);
		if (owner.listener != null) {
			owner.listener
					.onAuthStateChanged(1);
		}

	}
}
