/*
 * Tests start the app from its launcher through `AppHost` and wait up to 20 seconds for the login
 * screen. Two tests start a `BankServer` on the default port first; one test runs with no server
 * at all. After each test, `stopServer` settles the host and stops any server, so the port is free
 * for the next test.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.banking.AppHost;
import com.ifs.banking.fiid1140.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * The start: the launcher (SplashActivity) asks for the device rules and the unsecured
 * configuration, then opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Stays null in the server-down test, which is why `stopServer` checks it.
	 */
	private BankServer server;
	private final AppHost host = new AppHost();

	@After
	public void stopServer() throws Exception {
		host.settle();
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void reachesLoginShowingWhatTheConfigurationOffers() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host.launch();

		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		// The sign-up link shows only when the configuration names a registration page.
		assertEquals(View.VISIBLE, login.findViewById(R.id.sign_up_link).getVisibility());
	}

	@Test
	public void leftAndReturnedToBeforeTheDeviceRulesAnswerStillReachesLogin() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host.launch();
		// Leaving and returning right after launch, before the device rules reply, checks that the
		// splash still goes on to login.
		host.leaveAndReturn();

		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@Test
	public void withTheServerDownReachesLoginWithTheConfigurationError() throws Exception {
		// With no server started, the configuration request fails; login must still open, showing
		// the network error alert.
		host.launch();

		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(login.getString(R.string.AlertMessage_NetworkErrorInternet),
				((TextView) alert.findViewById(android.R.id.message)).getText().toString());
	}
}
