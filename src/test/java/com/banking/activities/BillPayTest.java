package com.banking.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppHost;
import com.ifs.banking.fiid1140.R;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

/**
 * Bill pay from the drawer's "Pay Bills", against the bank server stand-in (its seed: alice has
 * bill pay with two scheduled payments and a completed one; bob is not enrolled).
 */
@RunWith(RobolectricTestRunner.class)
public class BillPayTest {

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
	public void homeListsTheScheduledPaymentsUnderTheirDates() throws Exception {
		Activity home = payBills("alice", "Sunrise2024");

		List<String> shown = shownWhen(home, texts -> texts.contains("Total"));
		assertTrue(shown.toString(), shown.containsAll(List.of("Electric", "$95.00", "Phone", "$48.50", "$143.50")));
		assertTrue(shown.toString(), shown.stream().filter(text -> text.startsWith("Send on ")).count() == 2);
		assertFalse(shown.toString(), shown.contains("$92.15"));
	}

	/** Logs in and opens "Pay Bills" from the drawer. */
	private Activity payBills(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		Activity accounts = host.next(20000);
		ListView drawer = (ListView) accounts.findViewById(R.id.navlist);
		host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("Checking"), 20000);
		for (int i = 0; i < drawer.getCount(); i++) {
			if (AppHost.texts(drawer.getAdapter().getView(i, null, drawer)).contains("Pay Bills")) {
				drawer.performItemClick(null, i, i);
			}
		}
		Activity billPay = host.next(20000);
		assertTrue(billPay instanceof BillPayActivity);
		return billPay;
	}

	private List<String> shownWhen(Activity screen, Predicate<List<String>> condition) throws InterruptedException {
		View root = screen.getWindow().getDecorView();
		host.run(() -> condition.test(AppHost.texts(root)), 20000);
		return AppHost.texts(root);
	}
}
