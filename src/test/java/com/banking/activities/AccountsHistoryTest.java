package com.banking.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.banking.AppHost;
import com.ifs.banking.fiid1140.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/** The accounts list and the jobs that start from it: history, its paging, check images. */
@RunWith(RobolectricTestRunner.class)
public class AccountsHistoryTest {

	private BankServer server;
	private AppHost host;

	@Before
	public void startAtTheLoginScreen() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host = new AppHost();
		host.launch();
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@After
	public void stopServer() throws Exception {
		host.settle();
		server.stop();
	}

	@Test
	public void accountsScreenShowsNoDialogOnceTheListIsIn() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011"), 20000));
		host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog != null && dialog.isShowing());
	}

	private Activity logIn(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		return host.next(20000);
	}
}
