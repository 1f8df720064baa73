package com.banking.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.banking.AppHost;
import com.ifs.banking.fiid1140.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/** The settings tests start the app against the bank server stand-in and begin on the login screen. */
abstract class FromLoginScreen {

	BankServer server;
	AppHost host;

	@Before
	public void startApp() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host = new AppHost();
		host.launch();
		host.next(20000);
	}

	@After
	public void stopServer() throws Exception {
		host.settle();
		server.stop();
	}

	Activity logIn(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		Activity accounts = host.next(20000);
		assertTrue(accounts instanceof AccountDetailActivity);
		return accounts;
	}

	/** Logs out from the action bar and confirms. */
	Activity logOut(Activity screen) throws InterruptedException {
		shadowOf(screen).clickMenuItem(R.id.app_header_logout);
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		return login;
	}
}
