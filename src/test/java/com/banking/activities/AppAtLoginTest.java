package com.banking.activities;

import static org.junit.Assert.assertTrue;

import com.banking.AppHost;
import com.banking.session2.AppState;

import org.junit.After;
import org.junit.Before;

import bankserver.BankServer;

/** Starts the bank server stand-in and the app at its login screen; after each test, ends both. */
public abstract class AppAtLoginTest {

	protected BankServer server;
	protected AppHost host;
	protected UserSteps user;

	@Before
	public void startAtTheLoginScreen() throws Exception {
		// As a new app process would, start without the session of the test before.
		AppState.getInstance().reset();
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host = new AppHost();
		user = new UserSteps(host);
		host.launch();
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@After
	public void stopAppAndServer() throws Exception {
		host.settle();
		host.close();
		// The app's process ends with the test (Robolectric keeps static fields between tests).
		AppState.getInstance().reset();
		server.stop();
	}
}
